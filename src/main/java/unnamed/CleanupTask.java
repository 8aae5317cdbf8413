/*
 * A one-shot timeout posted after an accept; it acts only on the call it was scheduled for.
 */
package unnamed;

import android.content.Context;

/**
 * Runs 8 s after an accept went out (CallActionReceiver). If the server has not answered the
 * accept by then, it ends as failed: resolveOwnCall clears the pending ids and shows the
 * "Couldn't send" status.
 */
public final class CleanupTask implements Runnable {
    public final String callId;
    public final Context context;

    public CleanupTask(String callId, Context context) {
        this.callId = callId;
        this.context = context;
    }

    @Override
    public void run() {
        // Comparing ids leaves alone a newer call that has since become current.
        if (ArgumentUtils.areEqual(CallHub.currentCallId, callId)) {
            CallHub.resolveOwnCall(context, false);
        }
    }
}
