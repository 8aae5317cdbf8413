// Stand-in for Play services' identity credentials request (a safe parcelable). The app reads no
// field of it; this stand-in carries the request data as a Bundle (field 1) and the calling origin
// (field 2).
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CredentialRequest extends AbstractSafeParcelable {
    public final Bundle options;
    public final String origin;

    public CredentialRequest(Bundle options, String origin) {
        this.options = options;
        this.origin = origin;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, options, false);
        SafeParcelWriter.writeString(parcel, 2, origin, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
