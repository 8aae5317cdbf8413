// Stand-in for Play services' ICloudMessagingService proxy (cloudmessaging): the service interface
// over the bound binder; no call on it is made in this app.
package unnamed;

import android.os.IBinder;

public final class CloudMessagingServiceProxy extends BaseProxy {
    public CloudMessagingServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService", 0);
    }
}
