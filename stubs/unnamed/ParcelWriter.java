// Stand-in for Play services' AIDL parcel helpers on the writing side: a parcelable behind a
// presence flag (1, or 0 for null), as ParcelUtils.readTyped reads it. Reading MARKER loads the
// class, as the shrunk code does before writing.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static final int MARKER = 0;

    private ParcelWriter() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
