/*
 * Carries a kind and two untyped values whose meaning depends on the kind. invoke serves the
 * channel calls and returns the value that becomes the channel's answer. run performs the hot-spot
 * name step and returns nothing: it writes into CallHub's placeNames, filtered by
 * CallHub.seenHotKeys, then redraws and broadcasts.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A step with two values. Kinds 1 and 2 are MainChannelHandler calls run on MainActivity's
 * executor (invoke): 1 "status" of the upload queue (second: the OpQueue) answers how many
 * operations wait and whether sending is paused; 2 "debugBellPush" (first: the activity, second:
 * the push data) runs the data through the bell push handler and answers its fired count.
 * Kind 10, run on the main thread, takes the place names that
 * TaskRunner kind 2 found for hot spots (spot key to name) and the context: names of spots still
 * shown are cached, the hot notification is redrawn quietly with them, and Dart is told.
 */
public final class PairTask implements Runnable, NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        // The answer is a snapshot: pending counts the entries readQueue returns right now, and
        // paused is the flag's current value.
        if (kind == 1) {
            OpQueue queue = (OpQueue) second;
            return MapUtils.mapOf(new KeyValuePair("pending", queue.readQueue().size()),
                    new KeyValuePair("paused", queue.paused));
        }
        // Every kind other than 1 takes this path, casting first to Context and second to Map; the
        // answer is whatever handlePushMessage returns.
        return BellManager.handlePushMessage((Context) first, (Map) second);
    }

    @Override
    public void run() {
        Map labels = (Map) first;
        Context context = (Context) second;
        // Only spots still in seenHotKeys are cached, so a name that arrives for a spot no longer
        // shown is dropped.
        for (Object e : labels.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            if (CallHub.seenHotKeys.contains(entry.getKey())) {
                CallHub.placeNames.put(entry.getKey(), entry.getValue());
            }
        }
        // The cache is filled before the redraw, so the notification already shows the new names.
        CallHub.showHotNotification(context, false);
        try {
            // Dart gets only the message {"t":"hot"}, with no names in it.
            CallHub.broadcast(new JSONObject().put("t", "hot"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
