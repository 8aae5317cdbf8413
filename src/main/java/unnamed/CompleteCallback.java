/*
 * Bridges Firebase task completion back onto the tracking service's handler, so the follow-up runs
 * on that handler's thread.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import th.renvalia.app.ShopTrackingService;

/**
 * Hands a finished Firebase task to the tracking service's handler. Kind 12 runs the migration's
 * done step (a NoArgFunction); kind 13 settles a shop close with the task's success.
 */
public final class CompleteCallback implements OnCompleteListener {
    public final int kind;
    public final ShopTrackingService service;
    public final Object callback;

    public CompleteCallback(int kind, ShopTrackingService service, Object callback) {
        this.kind = kind;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 12 ignores the outcome: the done step runs whether the task succeeded or failed.
        if (this.kind == 12) {
            this.service.handler.post(new FunctionRunnable(this.callback, 1));
            return;
        }
        // Any kind other than 12 passes the whole task to TaskDispatchRunnable kind 15.
        this.service.handler.post(new TaskDispatchRunnable(15, this.callback, task));
    }
}
