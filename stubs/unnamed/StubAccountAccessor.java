// Stand-in for Play services' IAccountAccessor proxy over another process's binder (the kind tells
// the merged binder proxy role apart; 3 is the account accessor): the account is asked for over the
// binder with transaction 2, as basement's own proxy does.
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StubAccountAccessor extends BaseProxy implements AccountAccessor {
    public StubAccountAccessor(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }

    /** IAccountAccessor's getAccount (zzb in the served basement). */
    @Override
    public Account zzb() throws RemoteException {
        Parcel reply = transactAndReadException(obtainAndWriteInterfaceToken(), 2);
        try {
            return reply.readInt() != 0 ? Account.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }
}
