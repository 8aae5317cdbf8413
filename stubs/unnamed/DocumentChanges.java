// Stand-in for Firestore's QuerySnapshot (named DocumentChanges in this app): a query's view
// snapshot with the query and the firestore.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class DocumentChanges {
    public final QueryHolder query;
    public final SnapshotView snapshot;
    public final FirebaseFirestore firestore;

    public DocumentChanges(QueryHolder query, SnapshotView snapshot, FirebaseFirestore firestore) {
        this.query = query;
        this.snapshot = snapshot;
        this.firestore = firestore;
    }
}
