// Stand-in for Firestore's MutationQueue (in memory): the batches of local writes not yet
// acknowledged, in batch id order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BatchStore {
    public final List<MutationBatch> batches = new ArrayList<>();

    public synchronized MutationBatch lookupBatch(int batchId) {
        for (MutationBatch batch : batches) {
            if (batch.batchId == batchId) {
                return batch;
            }
        }
        return null;
    }

    public synchronized void removeBatch(MutationBatch batch) {
        // Removes from any position unchecked; Firestore's memory queue asserts the batch is
        // first.
        batches.remove(batch);
    }

    /** The queue's rule: batch ids strictly rise along the queue. */
    public synchronized void verifyConsistency() {
        for (int i = 1; i < batches.size(); i++) {
            EjectionChecker.hardAssert("Mutation batches out of order", batches.get(i - 1).batchId < batches.get(i).batchId);
        }
    }
}
