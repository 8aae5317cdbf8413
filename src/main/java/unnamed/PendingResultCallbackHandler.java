/*
 * Runs pending-result work on the looper it was built with, chosen by message.what. Code 1 hands a
 * result to its callback, and 2 fails a result that timed out. Any other code is logged as a case
 * that should never happen, together with a stack trace.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultCallbackHandler extends BasePendingHandler {
    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                // Capacity is the digit count plus 34, the length of the fixed prefix.
                int length = String.valueOf(i).length();
                // Log.wtf is given a fresh Exception, so the log shows the stack where the unknown
                // message was handled.
                Log.wtf("BasePendingResult",
                        StringOutlines.appendToString(new StringBuilder(length + 34), "Don't know how to handle message: ", i),
                        new Exception());
                return;
            }
            ((BasePendingResult) message.obj).forceFailureUnlessReady(Status.RESULT_TIMEOUT);
            return;
        }
        // Message 1 carries a Pair of the result callback and the result it is given.
        Pair pair = (Pair) message.obj;
        ResultCallback listener = (ResultCallback) pair.first;
        try {
            listener.onResult((Result) pair.second);
        } catch (RuntimeException e) {
            // A callback that throws still frees the result.
            BasePendingResult.releaseResult((Result) pair.second);
            // The exception is rethrown after the release, so it still reaches the looper.
            throw e;
        }
    }

    public PendingResultCallbackHandler(Looper looper, int i) {
        super(looper, i);
    }
}
