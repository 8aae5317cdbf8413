// Stand-in for Cloud Firestore's AggregateQuery (renamed in this app): count, sum and average over
// a collection of the in-memory Firestore stand-in.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public final class AggregateQueryRef {
    public final String collectionPath;
    public final List<KeyHandle> fields;

    public AggregateQueryRef(String collectionPath, List<KeyHandle> fields) {
        this.collectionPath = collectionPath;
        this.fields = fields;
    }

    public Task<AggregateSnapshot> fetch() {
        return Tasks.forResult(new AggregateSnapshot(FirestoreSupport.aggregate(collectionPath, fields)));
    }
}
