// Stand-in for Play services' IAccountAccessor proxy over another process's binder (the kind tells
// the merged binder proxy role apart; 3 is the account accessor): the account is asked for over the
// binder with transaction 2, as basement's own proxy does.
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StubAccountAccessor implements AccountAccessor {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public StubAccountAccessor(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** IAccountAccessor's getAccount (zzb in the served basement). */
    @Override
    public Account zzb() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Account.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
