// Stand-in for Play services' ResolveAccountResponse: the resolution's result and the account
// accessor's binder.
package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse {
    public final ConnectionResult connectionResult;
    public final IBinder accountBinder;

    public ResolveAccountResponse(ConnectionResult connectionResult, IBinder accountBinder) {
        this.connectionResult = connectionResult;
        this.accountBinder = accountBinder;
    }
}
