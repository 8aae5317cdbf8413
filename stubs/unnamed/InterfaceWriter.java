// Stand-in for Play services' AIDL parcel helper that writes an interface: its binder, or null.
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public final class InterfaceWriter {
    private InterfaceWriter() {
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
