// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (play-services-base), which carry
// the same two calls as basement's BaseConnectionCallbacks.
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

public interface ConnectionCallback extends BaseGmsClient.BaseConnectionCallbacks {
}
