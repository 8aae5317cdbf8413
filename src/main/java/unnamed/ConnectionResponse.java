/*
 * Safe-parcel message holding a version code, two binders, a pending intent and an account name,
 * written in tagged fields and rebuilt through the CREATOR.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionResponse extends AbstractSafeParcelable {
    /**
     * Rebuilds instances from a parcel; the factory is chosen by the argument 20.
     */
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
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 1 holds the version code; the header call is given 4, the byte size of the int
        // written next.
        ArgumentUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        SafeParcelWriter.writeIBinder(parcel, 2, this.callbackBinder, false);
        SafeParcelWriter.writeIBinder(parcel, 3, this.serviceBinder, false);
        // The parcel flags passed to writeToParcel are forwarded so the PendingIntent is written
        // the same way.
        SafeParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, i, false);
        SafeParcelWriter.writeString(parcel, 6, this.accountName, false);
        // Patches the object header written at headerStart with the total length, so it must come
        // after every field.
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
