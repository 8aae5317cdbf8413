// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (play-services-base),
// which carries the same call as basement's BaseOnConnectionFailedListener.
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

public interface ConnectionFailureListener extends BaseGmsClient.BaseOnConnectionFailedListener {
}
