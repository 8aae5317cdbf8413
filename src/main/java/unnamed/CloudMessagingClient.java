/*
 * Connects to Google Play services' cloud messaging service. It supplies the service descriptor,
 * start action, required features and minimum APK version that GmsClient uses to bind and to check
 * that Play services is recent enough.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CloudMessagingClient extends GmsClient {
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process may already be the proxy type and is reused; any other
        // binder is wrapped in a new CloudMessagingServiceProxy.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        return iInterfaceQueryLocalInterface instanceof CloudMessagingServiceProxy ? (CloudMessagingServiceProxy) iInterfaceQueryLocalInterface : new CloudMessagingServiceProxy(iBinder);
    }

    @Override
    public final ServiceFeature[] getRequiredFeatures() {
        return ScheduleHelper.features;
    }

    @Override
    public final int getMinApkVersion() {
        // Installed Play services versions below this number are rejected by the base client.
        return 261200000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean isGmsRequired() {
        return true;
    }

    public CloudMessagingClient(Context context, Looper looper, int id, ClientConfig config, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener, int option) {
        super(context, looper, id, config, connectionCallback, failureListener, option);
    }
}
