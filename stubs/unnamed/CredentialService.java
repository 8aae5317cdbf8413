// Stand-in for Play services' IIdentityCredentialService, the identity credentials binder interface.
package unnamed;

import android.os.IInterface;

public interface CredentialService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService";
}
