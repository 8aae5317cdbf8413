// Stand-in for Play services' ComplianceOptions, a safe parcelable sent with a call: the caller's
// and the data owner's product ids (-1 for none), the processing reason and whether the data is
// the user's.
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RequestOptions extends AbstractSafeParcelable {
    public final int callerProductId;
    public final int dataOwnerProductId;
    public final int processingReason;
    public final boolean isUserData;

    public RequestOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.isUserData = isUserData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, callerProductId);
        SafeParcelWriter.writeInt(parcel, 2, dataOwnerProductId);
        SafeParcelWriter.writeInt(parcel, 3, processingReason);
        SafeParcelWriter.writeBoolean(parcel, 4, isUserData);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
