// Stand-in for Play services' SignInResponse: the sign-in's result and its account resolution.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class SignInResponse {
    public final ConnectionResult connectionResult;
    public final ResolveAccountResponse resolveAccount;

    public SignInResponse(ConnectionResult connectionResult, ResolveAccountResponse resolveAccount) {
        this.connectionResult = connectionResult;
        this.resolveAccount = resolveAccount;
    }
}
