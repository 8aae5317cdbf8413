// Stand-in for Play services' BaseImplementation.ApiMethodImpl (play-services-base): a pending
// result that runs its call on a client and can be failed with a Status.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiCallDelegate extends BasePendingResult {
    /** Makes the call on the connected client; its result arrives through setResult. */
    public abstract void run(GmsClient client) throws RemoteException;

    /** Fails the call: a failed result for the status, which must not be a success. */
    public final void setFailure(Status status) {
        if (status.isSuccess()) {
            throw new IllegalArgumentException("Failed result must not be success");
        }
        setResult(createFailedResult(status));
    }

    @Override
    protected abstract Result createFailedResult(Status status);
}
