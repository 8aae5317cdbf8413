// Stand-in for Cloud Firestore's FirebaseFirestore (com.google.firebase.firestore), which needs Google
// Play services and a Firebase project. Documents are kept in this process's memory, keyed by path;
// a write is stored at once, so waitForPendingWrites has nothing to wait for. useEmulator records the
// emulator host the app points it at.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import unnamed.UserDataReader;
import unnamed.VendorDocument;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Each document's fields by document path ("vendors/<uid>"). */
    public final Map<String, Map<String, Object>> documents = new HashMap<>();
    public final UserDataReader dataReader = new UserDataReader();
    public String emulatorHost;
    public int emulatorPort;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public VendorDocument document(String path) {
        if (path == null || path.isEmpty() || path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path);
        }
        return new VendorDocument(this, path);
    }

    /** The query a loaded bundle names; no bundles are loaded here, so there is none. */
    public Task<unnamed.QueryRef> getNamedQuery(String name) {
        return Tasks.forResult(null);
    }

    public Task<Void> waitForPendingWrites() {
        return Tasks.forResult(null);
    }

    public synchronized void useEmulator(String host, int port) {
        // Here the host is recorded at any time; Cloud Firestore throws IllegalStateException if
        // useEmulator is called after the instance is already in use.
        this.emulatorHost = host;
        this.emulatorPort = port;
    }
}
