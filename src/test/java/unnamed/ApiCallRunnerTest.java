/*
 * Drives ApiCallRunner.execute with calls whose run throws, then reads back the status each call
 * was failed with. A DeadObjectException is expected to fail the call with code 8 and still reach
 * the caller. Any other RemoteException fails it with code 8 and its own message, and is not
 * rethrown. A runtime exception fails it with code 10 and a message of simple class name, colon
 * and message. reportFailure passes its status through unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiCallRunnerTest {
    /** A call whose run throws failure; its failed result is the status it is failed with. */
    static ApiCallDelegate call(Exception failure) {
        return new ApiCallDelegate() {
            @Override
            public void run(GmsClient client) throws RemoteException {
                // DeadObjectException is a RemoteException, so both remote cases leave here as
                // checked exceptions; anything else must be unchecked for the cast below.
                if (failure instanceof RemoteException) {
                    throw (RemoteException) failure;
                }
                throw (RuntimeException) failure;
            }

            @Override
            protected Result createFailedResult(Status status) {
                // Wraps the status itself, so statusOf reads back exactly what the runner failed
                // the call with.
                return () -> status;
            }
        };
    }

    static Status statusOf(ApiCallDelegate call) {
        return call.getResultIfReady().getStatus();
    }

    @Test
    public void aLostBinderFailsWithEightAndIsRethrownOtherFailuresAreReported() throws Exception {
        ApiCallDelegate dead = call(new DeadObjectException("binder died"));
        assertThrows(DeadObjectException.class, () -> new ApiCallRunner(dead).execute(new ClientConnection(null)));
        assertEquals(8, statusOf(dead).getStatusCode());
        ApiCallDelegate remote = call(new RemoteException("gone"));
        new ApiCallRunner(remote).execute(new ClientConnection(null));
        assertEquals(8, statusOf(remote).getStatusCode());
        assertEquals("gone", statusOf(remote).getStatusMessage());
        ApiCallDelegate broken = call(new IllegalArgumentException("bad"));
        new ApiCallRunner(broken).execute(new ClientConnection(null));
        assertEquals(10, statusOf(broken).getStatusCode());
        assertEquals("IllegalArgumentException: bad", statusOf(broken).getStatusMessage());
        ApiCallDelegate failed = call(null);
        new ApiCallRunner(failed).reportFailure(new Status(13, "error"));
        assertEquals(13, statusOf(failed).getStatusCode());
    }
}
