/*
 * Listens to one Firebase position write. A failure is only logged, with no retry here. A success
 * is posted to the service's handler, which advances the shared lastChangeAt, saves the ack time
 * and refreshes the notification.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import th.renvalia.app.ShopTrackingService;

/**
 * Result of one position write to the Firebase vendor document. A stored write counts as the
 * server acknowledging the position at sentAt (wall clock), the same as a live "a".
 */
public final class FirebaseSendListener implements OnCompleteListener {
    public final long sentAt;
    public final ShopTrackingService service;

    public FirebaseSendListener(long sentAt, ShopTrackingService service) {
        this.sentAt = sentAt;
        this.service = service;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("ShopTracking", "firebase send failed", task.getException());
            return;
        }
        // Posted so the static lastChangeAt and the service state are touched on the handler's
        // thread, not on the thread the task completes on.
        this.service.handler.post(new Runnable() {
            @Override
            public void run() {
                // lastChangeAt only moves forward.
                if (sentAt > ShopTrackingService.lastChangeAt) {
                    ShopTrackingService.lastChangeAt = sentAt;
                }
                service.saveAckTime(false);
                service.updateNotificationIfChanged();
            }
        });
    }
}
