// Stand-in for the safe parcelable Play services' calls send after their request (its ApiMetadata):
// the compliance options (field 1) and the flag the caller sets (field 2).
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RequestConfig extends AbstractSafeParcelable {
    public final RequestOptions options;
    public boolean enabled;

    public RequestConfig(RequestOptions options, boolean enabled) {
        this.options = options;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, options, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 2, enabled);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
