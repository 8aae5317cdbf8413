/*
 * Task run on an executor in one of three modes chosen by the constructor: kind 0 signals
 * readiness to a call's listener, kind 1 fires a ReadyCallback, and kind 2 drains a PendingQueue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable extends BaseTask {

    public final Object target;
    public final int kind;

  public TaskRunnable(CallState call) {
   super(((CallTransport) call.call).executor, 1);
   kind = 0;
   target = call;

  }

  public TaskRunnable(ReadyCallback callback, PendingQueue queue) {
  super(callback.executor, 1);
  kind = 2;
  target = queue;
  }
  public TaskRunnable(ReadyCallback callback, ThreadExecutor executor) {
  super(executor, 1);
  kind = 1;
  target = callback;
  }


  @Override public final void runTask() {

  switch(kind) {
    case 0: {
  CallState state = (CallState) target;
     ContextManager.attach();
   try  {
     ContextManager.ensureReady();
    ContextManager.instance.getClass();

      // onReady is attempted only while no status has been recorded for the call.
      if (state.status == null)
        {
         try {
      ((CallListener) state.listener).onReady();
       }  catch (Throwable t) {

       // A throwing listener becomes an UNKNOWN status, stored on the call before the transport is
       // told, so later status checks skip onReady.
       Status failure = Status.UNKNOWN.withCause(t)
      .withDescription("Failed to call onReady.");
      state.status = failure;
      ((CallTransport) state.call).transport.report(failure);
       }

        }
      }
    catch (Throwable t) {
  try {
    ContextManager.instance.getClass();
    } catch (Throwable suppressed) {
      t.addSuppressed(suppressed);
    }
    throw t;
  }
    ContextManager.instance.getClass();
  return;

}

     case 1: {

    ReadyCallback callback = (ReadyCallback) target;
     callback.fire();
    return;

    }
   default: {

   PendingQueue queue = (PendingQueue) target;
   queue.getClass();
   List thisPending = new ArrayList();
     while (true) {
        List pending;
        // The lock is held only to swap lists; each batch runs outside it, and the two lists
        // alternate so no new list is allocated per round.
        synchronized (queue) {
            if (queue.pending.isEmpty()) {
                // Once a round finds nothing pending, the queue is marked drained with a null list
                // and the task ends.
                queue.pending = null;
                queue.drained = true;
                return;
            }
            pending = queue.pending;
            queue.pending = thisPending;
        }

        // Execute the enqueued runnables
        for (Runnable runnable : (List<Runnable>) pending) {
            // If a runnable throws, the exception leaves the loop with drained unset and the
            // swapped-in list still installed.
            runnable.run();
        }


        pending.clear();
        thisPending = pending;
    }

    }
  }
  }

}
