/*
 * Checks a handler on the main looper that routes messages by their what code: 1 delivers a result
 * to its callback, 2 fails a pending result with a timeout, and other codes deliver nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingResultCallbackHandlerTest {
    @Test
    public void aResultGoesToItsCallbackAndATimeoutFailsAPendingResult() {
        PendingResultCallbackHandler handler = new PendingResultCallbackHandler(Looper.getMainLooper(), 0);
        List<Result> delivered = new ArrayList<>();
        Result result = () -> Status.RESULT_SUCCESS;
        // what 1 carries a (callback, result) pair, and the callback is called with that same
        // result.
        handler.handleMessage(Message.obtain(handler, 1, new Pair<ResultCallback, Result>(delivered::add, result)));
        assertSame(result, delivered.get(0));

        // createFailedResult builds a result around the given status, so the status the handler
        // chose can be read back.
        BasePendingResult<Result> pending = new BasePendingResult<Result>() {
            @Override
            protected Result createFailedResult(Status status) {
                return () -> status;
            }
        };
        handler.handleMessage(Message.obtain(handler, 2, pending));
        // what 2 fails the pending result with the timeout status code.
        assertEquals(Status.RESULT_TIMEOUT.getStatusCode(), pending.getResultIfReady().getStatus().getStatusCode());
        handler.handleMessage(Message.obtain(handler, 3));
        // what 3 is not routed to any callback, so no new result is delivered.
        assertEquals(1, delivered.size());
    }
}
