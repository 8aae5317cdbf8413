package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResponse extends ParcelableEntity {
    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new MessengerCreatorFactory(20);
    public final int versionCode;
    public final IBinder callbackBinder;
    public final IBinder serviceBinder;
    public final PendingIntent pendingIntent;
    public final String accountName;

    public ConnectionResponse(int i, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, String str) {
        this.versionCode = i;
        this.callbackBinder = iBinder;
        this.serviceBinder = iBinder2;
        this.pendingIntent = pendingIntent;
        this.accountName = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The field ids 1, 2, 3, 4 and 6 must stay stable for readers of this parcel. Id 5 is not
        // written.
        int headerStart = ArgumentUtils.beginHeader(parcel, 20293);
        // The header declares field 1 as 4 bytes, matching the int written next.
        ArgumentUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ArgumentUtils.writeBinder(parcel, 2, this.callbackBinder);
        ArgumentUtils.writeBinder(parcel, 3, this.serviceBinder);
        ArgumentUtils.writeParcelable(parcel, 4, this.pendingIntent, i);
        ArgumentUtils.writeString(parcel, 6, this.accountName);
        ArgumentUtils.finishHeader(parcel, headerStart);
    }
}
