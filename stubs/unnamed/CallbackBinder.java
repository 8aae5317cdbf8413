// Stand-in for Play services' one-way callback binders (the location and settings callbacks): a
// BaseStub under the callback's descriptor whose calls go to onTransact(data, code). The kind it is
// given told the merged callback classes apart; it is not kept.
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackBinder extends BaseStub {
    protected CallbackBinder(String descriptor, int callbackKind) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return onTransact(data, code);
    }

    /** Reads one call's arguments from data; false leaves the code unhandled. */
    public abstract boolean onTransact(Parcel data, int code) throws RemoteException;
}
