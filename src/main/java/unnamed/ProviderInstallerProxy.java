/*
 * Sends two calls across a binder, and each writes its request in a fixed order: interface token,
 * first wrapper, module name, int, second wrapper. Each then reads back a wrapper. The two calls
 * differ only in transaction code, 2 or 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Proxy to the remote module com.google.android.gms.providerinstaller.dynamite: an {@link IBinder}
 * with two transactions, requestPrimary (code 2) and requestSecondary (code 3).
 */
public final class ProviderInstallerProxy extends BaseProxy {

    public final IObjectWrapper requestPrimary(IObjectWrapper wrapper, int number, IObjectWrapper secondWrapper) throws RemoteException {
        Parcel parcel = this.obtainAndWriteInterfaceToken();
        InterfaceWriter.writeStrongInterface(parcel, wrapper);
        parcel.writeString("com.google.android.gms.providerinstaller.dynamite");
        parcel.writeInt(number);
        InterfaceWriter.writeStrongInterface(parcel, secondWrapper);
        // The write order above must match the order the remote side reads in, or the arguments
        // arrive in the wrong slots.
        Parcel response = this.transactAndReadException(parcel, 2);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(response.readStrongBinder());
        // The binder is read into result before recycling, because a recycled parcel can be reused
        // and its contents lost.
        response.recycle();
        return result;
    }

    public final IObjectWrapper requestSecondary(IObjectWrapper wrapper, int number, IObjectWrapper secondWrapper) throws RemoteException {
        Parcel parcel = this.obtainAndWriteInterfaceToken();
        InterfaceWriter.writeStrongInterface(parcel, wrapper);
        parcel.writeString("com.google.android.gms.providerinstaller.dynamite");
        parcel.writeInt(number);
        InterfaceWriter.writeStrongInterface(parcel, secondWrapper);
        Parcel response = this.transactAndReadException(parcel, 3);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(response.readStrongBinder());
        response.recycle();
        return result;
    }

    public ProviderInstallerProxy(IBinder binder, String name, int value) {
        super(binder, name, value);
    }
}
