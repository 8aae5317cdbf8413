// Stand-in for Play services' ICancelToken proxy: cancel is one-way call 2 on the remote token.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.ICancelToken;

public final class CancelTargetProxy extends BaseProxy implements ICancelToken {
    public CancelTargetProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.ICancelToken", 0);
    }

    /** A call's parcel, started with the interface token. */
    public Parcel obtainParcel() {
        return obtainAndWriteInterfaceToken();
    }

    @Override
    public void cancel() throws RemoteException {
        send(obtainParcel(), 2);
    }
}
