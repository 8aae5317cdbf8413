// Stand-in for Play services' fused location client (FusedLocationProviderClient, shortened to
// FusedLocationClient in this app). Without Play services the fixes come from Android's
// LocationManager: priority 100 (high accuracy) prefers the gps provider, any other priority the
// network provider, each falling back to the other enabled one; every fix reaches the callback as a
// LocationResult. A missing location permission throws SecurityException from the call, as the
// LocationManager does.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationClient {
    /** Play services' LocationServices.API, the api the client is made for. */
    public static final String LOCATION_API = "LocationServices.API";

    public final Context context;
    public final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationClient(Context context, Activity activity, Object api, ApiOptions options, ApiSettings settings) {
        // Only the context is kept; the activity, api, options and settings are ignored in this
        // stub, unlike Play services, which builds the client's API connection from them.
        this.context = context;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> enabled = manager.getProviders(true);
        // Every priority other than 100 picks the network provider here, passive (105) included,
        // unlike Play services, where a passive request turns on no location source of its own.
        String first = request.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = request.priority == 100 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        String provider = enabled.contains(first) ? first : enabled.contains(second) ? second : null;
        if (provider == null) {
            return Tasks.forException(new IllegalStateException("no location provider"));
        }
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        manager.requestLocationUpdates(provider, request.minUpdateIntervalMillis, request.minUpdateDistanceMeters, listener, looper);
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    /**
     * One current fix from the provider the priority picks, or null when no provider is on or no
     * fix comes within durationMillis. Cancelling the token cancels the request.
     */
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> enabled = manager.getProviders(true);
        String first = request.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = request.priority == 100 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        String provider = enabled.contains(first) ? first : enabled.contains(second) ? second : null;
        if (provider == null) {
            return Tasks.forResult(null);
        }
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        CancellationSignal signal = new CancellationSignal();
        if (token != null) {
            token.onCanceledRequested(signal::cancel);
        }
        // LocationManager.getCurrentLocation with a CancellationSignal needs API level 30, so this
        // stub gives current fixes only from that level on, unlike Play services, which has no
        // such bound.
        manager.getCurrentLocation(provider, signal, context.getMainExecutor(), source::trySetResult);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            signal.cancel();
            source.trySetResult(null);
        }, request.durationMillis);
        return source.getTask();
    }

    /**
     * The newest last known fix of the enabled providers, or null when there is none. A missing
     * location permission throws SecurityException from the call.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return Tasks.forResult(newest);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
