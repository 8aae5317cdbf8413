// Stand-in for Firestore's MutationBatch: the local writes made together, by batch id, and the keys
// of the documents they change.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class MutationBatch {
    public final int batchId;
    public final Set<DocKey> keys;

    public MutationBatch(int batchId, Set<DocKey> keys) {
        this.batchId = batchId;
        this.keys = keys;
    }

    public HashSet getKeys() {
        return new HashSet(keys);
    }
}
