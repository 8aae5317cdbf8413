// Stand-in for Play services' IAccountAccessor as GoogleApiManager's steps name it: the served
// basement's interface (the account a signed-in client uses, over a binder).
package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

public interface AccountAccessor extends IAccountAccessor {
}
