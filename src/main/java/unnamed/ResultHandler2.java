package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler2 extends BasePendingHandler {
    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                // Capacity is the digit count plus 34, the length of the fixed prefix.
                int length = String.valueOf(i).length();
                Log.wtf("BasePendingResult",
                        StringOutlines.appendToString(new StringBuilder(length + 34), "Don't know how to handle message: ", i),
                        new Exception());
                return;
            }
            ((BasePendingResult) message.obj).c(Status.x);
            return;
        }
        // Message 1 carries a Pair; a non-null first element goes to ExhaustedIterators.fail().
        Pair pair = (Pair) message.obj;
        if (pair.first != null) {
            ExhaustedIterators.fail();
            return;
        }
        ResultListener listener = (ResultListener) pair.second;
        try {
            throw null;
        } catch (RuntimeException e) {
            PendingResultState pendingResultState = BasePendingResult.j;
            throw e;
        }
    }

    public ResultHandler2(Looper looper, int i) {
        super(looper, i);
    }
}
