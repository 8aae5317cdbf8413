// Stand-in for Play services' IIdentityCredentialService proxy: each call is sent one-way, the
// answer comes back through the callback binder written into the call.
package unnamed;

import android.os.IBinder;

public final class CredentialServiceProxy extends BaseProxy implements CredentialService {
    public CredentialServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }
}
