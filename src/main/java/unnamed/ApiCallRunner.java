/*
 * Runs an API call against a connected client and routes each outcome into its ApiCallDelegate
 * result. Failures become Status values passed to setFailure, and an IllegalStateException from
 * setFailure is only logged. Tracking records the result and its resolution flag in the
 * ResultTracker map and registers a status listener on the result.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends ApiCallBase {
	public final ApiCallDelegate resultCallback;
	public ApiCallRunner(ApiCallDelegate resultCallback) {
		super(1);
		this.resultCallback = resultCallback;
	}

	@Override public final void reportFailure(Status status) {
		try {
			resultCallback.setFailure(status);
		} catch (IllegalStateException e) {
			Log.w("ApiCallRunner", "Exception reporting failure", e);
		}
	}

	@Override public final void reportException(Exception e) {
		String simpleName = e.getClass().getSimpleName();
		String localizedMessage = e.getLocalizedMessage();
		// The builder is sized as both string lengths plus 2 for the separator; String.valueOf
		// turns a null message into "null" for sizing.
		Status status = new Status(10,
				Formatter.join(new StringBuilder(simpleName.length() + 2 + String.valueOf(localizedMessage).length()), simpleName, ": ", localizedMessage));
		try {
			resultCallback.setFailure(status);
		} catch (IllegalStateException e1) {
			Log.w("ApiCallRunner", "Exception reporting failure", e1);
		}
	}

	@Override public final void track(ResultTracker resultTracker, boolean hasResolution) {
		Map map = resultTracker.results;
		BasePendingResult basePendingResult = resultCallback;
		Boolean valueOf = Boolean.valueOf(hasResolution);
		map.put(basePendingResult, valueOf);

		// The map entry is written before the listener is attached.
		basePendingResult.addStatusListener(new ResultTrackerCallback(resultTracker, basePendingResult));
	}

	@Override public final void execute(ClientConnection clientConnection) throws DeadObjectException {
		try {
			try {
				resultCallback.run(clientConnection.client);
			} catch (DeadObjectException e) {
				resultCallback.setFailure(new Status(8, e.getLocalizedMessage()));
				// DeadObjectException is rethrown after the result is failed with code 8, while
				// other RemoteExceptions stop at setFailure.
				throw e;
			} catch (RemoteException remoteException) {
				resultCallback.setFailure(new Status(8, remoteException.getLocalizedMessage()));
			}
		} catch (RuntimeException e2) {
			// A RuntimeException from the call or from setFailure in the handlers above becomes a
			// code-10 failure through reportException.
			reportException(e2);
		}
	}
}
