/*
 * Runs the end of a server-ordered close exactly once, whichever of the queue answer or the
 * timeout calls invoke first. The shared PendingResult flag makes every later call do nothing. The
 * listener stored in holder is detached from the queue, and the service is always shut down, after
 * any notice.
 */
package unnamed;

import th.renvalia.app.ShopTrackingService;

/**
 * Settles, once, a close the server status ordered (closeFromServer): the queue's answer, or the
 * 15 s timeout, ends the service. The user is told why unless the server reports that the close
 * found nothing of this device's to close.
 */
public final class ServerCloseCallback {
    public final PendingResult state;
    public final CallbackHolder holder;
    public final ShopTrackingService service;
    public final String message;
    public final OpQueue queue;

    public ServerCloseCallback(PendingResult state, CallbackHolder holder, ShopTrackingService service, String message,
            OpQueue queue) {
        this.state = state;
        this.holder = holder;
        this.service = service;
        this.message = message;
        this.queue = queue;
    }

    public final Object invoke(Boolean delivered, boolean closed) {
        // Both callers share state, so the second call returns here without touching the queue or
        // the service again.
        if (this.state.done) {
            return Unit.INSTANCE;
        }
        this.state.done = true;
        StateFunction listener = (StateFunction) this.holder.value;
        if (listener != null) {
            this.queue.removeListener(listener);
        }
        // A delivered close that closed nothing was "ifMine" on another device's open shop.
        if (!delivered || closed) {
            this.service.showAttentionNotification(4202, this.message);
        }
        this.service.shutdown();
        return Unit.INSTANCE;
    }
}
