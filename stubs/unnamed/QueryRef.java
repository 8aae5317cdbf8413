// Stand-in for Cloud Firestore's Query (renamed in this app): the documents of one collection of
// the in-memory Firestore stand-in.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class QueryRef {
    public final String collectionPath;

    public QueryRef(String collectionPath) {
        this.collectionPath = collectionPath;
    }

    public Task<QuerySnapshotValue> fetch(int source) {
        // The source is ignored; every read comes from the in-memory documents.
        return Tasks.forResult(new QuerySnapshotValue(FirestoreSupport.documentsIn(collectionPath)));
    }
}
