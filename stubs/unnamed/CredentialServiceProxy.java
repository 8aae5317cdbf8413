// Stand-in for Play services' IIdentityCredentialService proxy: each call is sent one-way, the
// answer comes back through the callback binder written into the call.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CredentialServiceProxy extends ap2 implements CredentialService {
    public CredentialServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }

    public void send(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
