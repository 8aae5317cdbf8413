/*
 * Runs one step of CallHub's outgoing chat queue on the main thread, chosen by kind. Every step
 * works on the shared CallHub.offerQueue and its pending callbacks.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CallHub's main-thread steps for the outgoing chat queue. Kind 1 (CallHub.pumpTask) and kind 4
 * (posted when the live link comes up) send the next queued message. Kind 2 (posted by reset)
 * empties the queue. Kind 3 (posted when the link drops) gives up the message in flight: it
 * shows as offline and is sent again once the link is back.
 */
public final class SimpleTask implements Runnable {
    public final int kind;

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        OfferQueue q = CallHub.offerQueue;
        switch (kind) {
            case 2: {
                // The pending pump and retry callbacks are removed first, so none of them runs
                // against the emptied queue.
                CallHub.mainHandler.removeCallbacks(CallHub.pumpTask);
                DispatchTask retry = CallHub.pendingRetry;
                if (retry != null) CallHub.mainHandler.removeCallbacks(retry);
                CallHub.pendingRetry = null;
                q.order.clear();
                q.payloads.clear();
                q.sources.clear();
                q.current = null;
                return;
            }
            case 3: {
                String key = q.current;
                // With nothing in flight, there is nothing to give up.
                if (key == null) return;
                DispatchTask retry = CallHub.pendingRetry;
                if (retry != null) CallHub.mainHandler.removeCallbacks(retry);
                CallHub.pendingRetry = null;
                // Only current is cleared; the message itself stays in order and payloads.
                q.current = null;
                CallHub.markOwnReply(key, Boolean.FALSE, "offline");
                try {
                    // put cannot fail for a non-null key with a string value, so the catch only
                    // turns the checked exception into an unchecked one.
                    CallHub.broadcast(new JSONObject().put("t", "chat"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            default:
                // Kind 1, kind 4 and any other value send the next queued message.
                CallHub.pumpOffers();
        }
    }
}
