/*
 * Re-arms one bell through BellManager.runWithState with an IdOperation, then updates the
 * notifications to match. All of this runs inside one try, so the receiver's PendingResult is
 * finished once, whatever happens.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

/**
 * Runs the "Remind me again" action of a bell alert off the main thread (BellActionReceiver, kind
 * 2): the bell is re-armed as Dart's bellRearm does and the alert is replaced by the short
 * confirmation (a bell no longer there only loses its alert); the broadcast's pending result is
 * finished in every case.
 */
public final class RearmTask implements Runnable {
    public final Context context;
    public final String bellId;
    public final BroadcastReceiver.PendingResult pending;
    public final int kind;

    public RearmTask(Context context, String bellId, BroadcastReceiver.PendingResult pending, int kind) {
        this.context = context;
        this.bellId = bellId;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // The operation's answer is read as a Boolean; true means the bell was found and
            // re-armed.
            if ((Boolean) BellManager.runWithState(context, new IdOperation(bellId, 0))) {
                BellManager.refreshAlerts(context);
                BellManager.showRearmConfirmation(context, bellId);
            } else {
                // The bell is gone (cleared since the alert): the alert just goes.
                BellManager.cancelNotification(context, bellId);
            }
        } catch (Throwable e) {
            // Any failure, Errors included, is only logged, so the finish below is still reached.
            Log.w("Bells", "rearm", e);
        } finally {
            // Finishing the PendingResult ends the broadcast that handed over this work; without
            // it, the broadcast stays open.
            pending.finish();
        }
    }
}
