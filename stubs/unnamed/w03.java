// Stand-in for Play services' AIDL parcel helper that writes an interface (shortened to w03 in this
// app): its binder, or null.
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public final class w03 {
    private w03() {
    }

    public static void b(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
