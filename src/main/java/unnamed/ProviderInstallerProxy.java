package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ProviderInstallerProxy — прокси к удалённому модулю
 * com.google.android.gms.providerinstaller.dynamite.
 * <p>
 * Обёртка над {@link IBinder} с двумя транзакциями:
 * <ul>
 *     <li>requestPrimary — код 2</li>
 *     <li>requestSecondary — код 3</li>
 * </ul>
 *
 * @see ap2
 * @see Parcel
 * @see w03
 */
public final class ProviderInstallerProxy extends ap2 {

    public final qq0 requestPrimary(je1 wrapper, int number, je1 secondWrapper) throws RemoteException {
        Parcel parcel = this.g();
        w03.b(parcel, wrapper);
        parcel.writeString("com.google.android.gms.providerinstaller.dynamite");
        parcel.writeInt(number);
        w03.b(parcel, secondWrapper);
        Parcel response = this.f(parcel, 2);
        qq0 result = je1.k(response.readStrongBinder());
        response.recycle();
        return result;
    }

    public final qq0 requestSecondary(je1 wrapper, int number, je1 secondWrapper) throws RemoteException {
        Parcel parcel = this.g();
        w03.b(parcel, wrapper);
        parcel.writeString("com.google.android.gms.providerinstaller.dynamite");
        parcel.writeInt(number);
        w03.b(parcel, secondWrapper);
        Parcel response = this.f(parcel, 3);
        qq0 result = je1.k(response.readStrongBinder());
        response.recycle();
        return result;
    }

    public ProviderInstallerProxy(IBinder binder, String name, int value) {
        super(binder, name, value);
    }
}
