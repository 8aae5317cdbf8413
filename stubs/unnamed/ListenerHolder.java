// Stand-in for Firestore's DocumentReference as its snapshot listener sees it: the firestore and
// the document's key.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class ListenerHolder {
    public final FirebaseFirestore firestore;
    public final DocKey key;

    public ListenerHolder(FirebaseFirestore firestore, DocKey key) {
        this.firestore = firestore;
        this.key = key;
    }
}
