// Stand-in for Play services' GmsClient (play-services-base): a client of one Play services API on
// top of basement's BaseGmsClient, which binds the service and hands its binder to
// createServiceInterface. It keeps the client settings and the connection option it was given;
// the features it requires and whether it needs Play services are asked of the subclass.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;

public abstract class GmsClient extends BaseGmsClient implements ClientImpl {
    public final ClientConfig config;
    public final int option;

    protected GmsClient(Context context, Looper looper, int id, ClientConfig config, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener, int option) {
        super(context, looper, id, connectionCallback, failureListener, null);
        this.config = config;
        this.option = option;
    }

    /** The API features the service must offer; none unless the subclass names them. */
    public ServiceFeature[] getRequiredFeatures() {
        return new ServiceFeature[0];
    }

    public boolean isGmsRequired() {
        return super.requiresGooglePlayServices();
    }

    @Override
    public Feature[] getApiFeatures() {
        ServiceFeature[] required = getRequiredFeatures();
        Feature[] features = new Feature[required.length];
        for (int i = 0; i < required.length; i++) {
            features[i] = new Feature(required[i].name, required[i].oldVersion, required[i].version);
        }
        return features;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return isGmsRequired();
    }

    /** The scopes the client asks for, which its settings give; ClientConfig names none. */
    public final java.util.Set requiredScopes = java.util.Collections.EMPTY_SET;

    /** Api.Client's remote service call, as GoogleApiManager's steps name it. */
    @Override
    public void getService(AccountAccessor accountAccessor, java.util.Set scopes) {
        getRemoteService(accountAccessor, scopes);
    }
}
