/*
 * Wraps a NoArgFunction so its result or failure crosses back to the main thread. The block runs
 * on whatever thread calls run, and the answer is posted to the activity's mainHandler.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import th.renvalia.app.MainActivity;

/**
 * Runs a channel call's block off the platform thread (MainActivity.runOnExecutor, kind 25) and
 * answers the call on the main thread: the block's value, or an error with the failure's message.
 */
public final class ResultTask implements Runnable {
    public final NoArgFunction block;
    public final MainActivity activity;
    public final MethodChannel.Result result;
    public final int kind;

    public ResultTask(NoArgFunction block, MainActivity activity, MethodChannel.Result result, int kind) {
        this.block = block;
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = block.invoke();
        } catch (Throwable e) {
            Log.w("MainChannel", "call failed", e);
            // Throwable is caught, so even an Error becomes an error answer and the channel call
            // still gets a reply.
            value = new FailureResult(e);
        }
        final Object outcome = value;
        // A MethodChannel.Result must be answered on the platform's main thread, hence the post.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (outcome instanceof FailureResult) {
                    Throwable error = ((FailureResult) outcome).error;
                    // The code is always "error"; the message may be null when the failure has
                    // none.
                    result.error("error", error.getMessage(), null);
                } else {
                    result.success(outcome);
                }
            }
        });
    }
}
