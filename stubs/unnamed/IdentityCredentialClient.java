// Stand-in for Play services' identity credentials client: the GmsClient whose service is the
// IIdentityCredentialService (a CredentialServiceProxy over the bound binder). The start action
// follows Play services' "<api>.service.START" naming.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class IdentityCredentialClient extends GmsClient {
    public IdentityCredentialClient(Context context, Looper looper, int id, ClientConfig config, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener, int option) {
        super(context, looper, id, config, connectionCallback, failureListener, option);
    }

    @Override
    public IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(CredentialService.DESCRIPTOR);
        return local instanceof CredentialService ? local : new CredentialServiceProxy(binder);
    }

    @Override
    public String getServiceDescriptor() {
        return CredentialService.DESCRIPTOR;
    }

    @Override
    public String getStartServiceAction() {
        return "com.google.android.gms.identitycredentials.service.START";
    }
}
