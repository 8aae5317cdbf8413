/*
 * Binds an owner and an integer to two callbacks. As a task continuation it reads the owner as a
 * CredentialsProvider and the integer as a token counter snapshot. As a supplier it reads the
 * owner as a TaskTarget and rejects the mutation batch with that id.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class ContinuationAdapter implements Continuation, ResultSupplier {
  public final Object owner;
  public final int batchId;

  public ContinuationAdapter(Object owner, int batchId) {
    this.owner = owner;
    this.batchId = batchId;
  }

  public Object then(Task task) throws Exception {
    CredentialsProvider delivery = (CredentialsProvider)this.owner;
    int batchId2 = this.batchId;
    synchronized(delivery) {
      // A counter mismatch means the token changed while the task ran, so the result is dropped
      // and a fresh getToken task is returned.
      if (batchId2 != delivery.tokenCounter) {
        EjectionChecker.logDebug(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
        return delivery.getToken();
      } else {
        return task.isSuccessful() ? Tasks.forResult(((TokenResult)task.getResult()).token) : Tasks.forException(task.getException());
      }
    }
  }

  public Object get() {
      TaskTarget target = (TaskTarget) this.owner;
      int batchId = this.batchId;

      MutationBatch batchResult = ((BatchStore) target.batches).lookupBatch(batchId);
      EjectionChecker.hardAssert("Attempt to reject nonexistent batch!", batchResult != null);

      ((BatchStore) target.batches).removeBatch(batchResult);
      ((BatchStore) target.batches).verifyConsistency();

      ((OverlayStore) target.overlays).removeOverlays(batchId);

      // This runs after the batch and its overlays are removed, so the documents reloaded for the
      // batch keys no longer include the rejected mutations.
      DocumentsView queue = (DocumentsView) target.offerQueue;
      HashSet affected = batchResult.getKeys();
      queue.applyChanges(((DocumentSource)queue.documentSource).getAll(affected));

      return ((DocumentsView) target.offerQueue).computeViews(batchResult.getKeys());
    }
}
