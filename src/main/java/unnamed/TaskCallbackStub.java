/*
 * Binder callback that completes a TaskCompletionSource from one incoming transaction. Kind 1
 * registers as the location status callback and reads a Status followed by a Location. Any other
 * kind registers as the settings callback, reads one settings payload, wraps it in a
 * SettingsResult and completes with the payload's status. Only transaction code 1 is handled;
 * other codes return false.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCallbackStub extends CallbackBinder {

    public final int kind;
    public final TaskCompletionSource taskSource;

    public TaskCallbackStub(int i, TaskCompletionSource taskCompletionSource) {
        // The descriptor must match the interface the remote side calls, so it follows kind.
        super(i == 1 ? "com.google.android.gms.location.internal.ILocationStatusCallback" : "com.google.android.gms.location.internal.ISettingsCallbacks", 3);
        this.kind = i;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final boolean onTransact(Parcel parcel, int i) {
        Status status;
        switch (this.kind) {
            case 0:
                // Returning false leaves codes other than 1 unhandled.
                if (i != 1) {
                    return false;
                }
                SettingsStatusPayload payload = (SettingsStatusPayload) ParcelUtils.readTyped(parcel, SettingsStatusPayload.CREATOR);
                ParcelUtils.checkFullyRead(parcel);
                // The task's outcome comes from the status inside the payload, while the whole
                // payload is kept as the result.
                Status settingsStatus = payload.status;
                SettingsResult settingsResult = new SettingsResult();
                settingsResult.result = payload;
                TaskResults.complete(settingsStatus, settingsResult, this.taskSource);
                return true;
            default:
                if (i != 1) {
                    return false;
                }
                // The Status is read before the Location, so the sender must write them in that
                // order.
                status = (Status) ParcelUtils.readTyped(parcel, Status.CREATOR);
                Location location = (Location) ParcelUtils.readTyped(parcel, Location.CREATOR);
                // Checked after both values are read, before the task is completed.
                ParcelUtils.checkFullyRead(parcel);
                TaskResults.complete(status, location, this.taskSource);
                return true;
        }
    }
}
