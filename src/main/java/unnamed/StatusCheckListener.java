/*
 * Receives the outcome of a Firebase read for one shop's status. It passes the mapped response to
 * ShopStatusTask on the service handler, together with the attempt number, so retries keep
 * counting. A failed read sends a placeholder response in its place.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import th.renvalia.app.ShopTrackingService;

/**
 * The Firebase-mode status check: the vendor document, mapped to a shop status by ResultMapper
 * kind 4, goes to ShopStatusTask like the server's answer. A failed read counts as an unanswered
 * check, which ShopStatusTask retries.
 */
public final class StatusCheckListener implements OnCompleteListener {
    public final ShopTrackingService service;
    public final int attempt;
    public final String userId;
    public final String shopId;

    public StatusCheckListener(ShopTrackingService service, int attempt, String userId, String shopId) {
        this.service = service;
        this.attempt = attempt;
        this.userId = userId;
        this.shopId = shopId;
    }

    @Override
    public final void onComplete(Task task) {
        // getResult is read only after isSuccessful, because a failed task would throw there. The
        // placeholder matches the one StatusCheckTask builds for a failed call.
        ShopResponse response = task.isSuccessful() ? (ShopResponse) task.getResult() : new ShopResponse(0, null, null, false);
        // Queues the answer on the service handler, the same place StatusCheckTask sends its
        // answers.
        this.service.handler.post(new ShopStatusTask(this.service, response, this.attempt));
    }
}
