// Stand-in for the cloud_firestore plugin's instance registry (renamed in this app): the Firestore
// stand-in serves every app name.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public final class FirestoreInstances {
    public static final HashMap instanceCache = new HashMap();

    private FirestoreInstances() {
    }

    public static FirebaseFirestore firestoreFor(FirestoreHostApi api) {
        synchronized (instanceCache) {
            FirebaseFirestore firestore = (FirebaseFirestore) instanceCache.get(api.appName);
            if (firestore == null) {
                firestore = FirebaseFirestore.getInstance();
                instanceCache.put(api.appName, firestore);
            }
            return firestore;
        }
    }
}
