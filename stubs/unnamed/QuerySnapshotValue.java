// Stand-in for Cloud Firestore's QuerySnapshot (renamed in this app): the documents a query read.
package unnamed;

import java.util.List;

public final class QuerySnapshotValue {
    public final List<FirestoreDocument> documents;

    public QuerySnapshotValue(List<FirestoreDocument> documents) {
        this.documents = documents;
    }
}
