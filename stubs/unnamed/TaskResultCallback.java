// Stand-in for Play services' identity credentials callback binder (kind 0). The app reads nothing
// of the answer; in this stand-in call 1 brings the call's Status and a pending-intent handle (a
// PendingIntentParcelable), which complete the task (TaskResults).
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends CallbackBinder {
    public final int kind;
    public final TaskCompletionSource taskSource;

    public TaskResultCallback(int kind, TaskCompletionSource taskSource) {
        super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks", kind);
        this.kind = kind;
        this.taskSource = taskSource;
    }

    @Override
    public boolean onTransact(Parcel data, int code) {
        if (code != 1) {
            return false;
        }
        Status status = (Status) ParcelUtils.readTyped(data, Status.CREATOR);
        PendingIntentParcelable handle = (PendingIntentParcelable) ParcelUtils.readTyped(data, PendingIntentParcelable.CREATOR);
        ParcelUtils.checkFullyRead(data);
        TaskResults.complete(status, handle, taskSource);
        return true;
    }
}
