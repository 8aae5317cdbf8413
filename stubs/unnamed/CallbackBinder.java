// Stand-in for Play services' one-way callback binders (the location and settings callbacks): a
// BaseStub under the callback's descriptor whose calls go to onTransact(data, code). kind tells
// the merged callback classes apart.
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackBinder extends BaseStub {
    public final int callbackKind;

    protected CallbackBinder(String descriptor, int callbackKind) {
        super(descriptor);
        this.callbackKind = callbackKind;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return onTransact(data, code);
    }

    /** Reads one call's arguments from data; false leaves the code unhandled. */
    public abstract boolean onTransact(Parcel data, int code) throws RemoteException;
}
