// Stand-in for Play services' GoogleApiManager call base (play-services-base): a call of one kind
// that reports failures, is tracked until it completes and runs against a client connection.
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallBase {
    protected ApiCallBase(int kind) {
    }

    public abstract void reportFailure(Status status);

    public abstract void reportException(Exception e);

    public abstract void track(ResultTracker tracker, boolean hasResolution);

    public abstract void execute(ClientConnection connection) throws DeadObjectException;
}
