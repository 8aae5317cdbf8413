/*
 * Streams device locations to a Flutter event channel as lists of doubles built by sendLocation.
 * If listening starts without a Boolean.TRUE argument and Google Play services are available, it
 * subscribes to fused updates and also to raw GPS when the gps provider is enabled. Otherwise it
 * falls back to one platform provider chosen by startProviderUpdates. Each registered listener and
 * manager is kept in a field so onCancel can unregister it, reset the fix times and drop the sink.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.location.LocationRequest;

import io.flutter.plugin.common.EventChannel;

import java.util.List;

public final class LocationStreamHandler implements EventChannel.StreamHandler {
    public final Activity activity;
    public EventChannel.EventSink eventSink;
    public LocationManager locationManager;
    public final PlatformLocationListener providerListener = new PlatformLocationListener(this, 0);
    public FusedLocationClient fusedClient;
    public final LocationUpdateCallback fusedCallback = new LocationUpdateCallback(this, 0);
    public LocationManager rawGpsManager;
    /**
     * Both times start at Long.MIN_VALUE, and onCancel puts them back there.
     */
    public final FixTimes lastFix;
    public final PlatformLocationListener gpsListener = new PlatformLocationListener(this, 1);

    public LocationStreamHandler(Activity activity) {
        activity.getClass();
        this.activity = activity;
        FixTimes fixTimes = new FixTimes();
        fixTimes.primaryTime = Long.MIN_VALUE;
        fixTimes.secondaryTime = Long.MIN_VALUE;
        lastFix = fixTimes;
    }

    public final void sendLocation(Location location) {
        EventChannel.EventSink sink = eventSink;
        if (sink != null) {
            // Age is the gap between now and the fix on the elapsed-realtime clock, in
            // milliseconds; a 2,500,000 ns gap gives 2.5.
            double ageMillis = ((double) (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos())) / 1000000.0d;
            Double latitude = Double.valueOf(location.getLatitude());
            Double longitude = Double.valueOf(location.getLongitude());
            // Missing accuracy, speed or bearing is sent as -1, so the list always has seven
            // entries: latitude, longitude, accuracy, speed, bearing, age and the fix's wall-clock
            // time.
            double accuracy = location.hasAccuracy() ? (double) location.getAccuracy() : -1.0d;
            double speed = location.hasSpeed() ? (double) location.getSpeed() : -1.0d;
            double bearing = location.hasBearing() ? location.getBearing() : -1.0d;
            sink.success(ListUtils.listOf(new Double[] {latitude, longitude, Double.valueOf(accuracy), Double.valueOf(speed), Double.valueOf(bearing), Double.valueOf(ageMillis), Double.valueOf((double) location.getTime())}));
        }
    }

    public final void startProviderUpdates() {
        Object systemService = activity.getSystemService("location");
        // Throws NullPointerException if the location service is absent.
        systemService.getClass();
        LocationManager manager = (LocationManager) systemService;
        locationManager = manager;
        try {
            List<String> providers = manager.getProviders(true);
            providers.getClass();
            String provider = null;
            // Only enabled providers are considered, preferring gps, then fused on API 31 and
            // above, then network.
            if (providers.contains("gps")) {
                provider = "gps";
            } else if (Build.VERSION.SDK_INT >= 31 && providers.contains("fused")) {
                provider = "fused";
            } else if (providers.contains("network")) {
                provider = "network";
            }
            if (provider != null) {
                // Asks for updates every 1000 ms with no minimum distance, delivered on the main
                // looper.
                manager.requestLocationUpdates(provider, 1000L, 0.0f, providerListener, Looper.getMainLooper());
                return;
            }
            // With no enabled provider, the stream gets a disabled error instead of locations.
            EventChannel.EventSink sink = eventSink;
            if (sink != null) {
                sink.error("disabled", "no location provider", null);
            }
        } catch (SecurityException e) {
            // A missing location permission shows up as a permission error on the stream.
            EventChannel.EventSink sink = eventSink;
            if (sink != null) {
                sink.error("permission", e.getMessage(), null);
            }
        }
    }

    @Override
    public final void onCancel(Object arguments) {
        // Each source is removed only if it was registered, and its field is cleared so a repeated
        // cancel finds nothing left to remove.
        FusedLocationClient client = fusedClient;
        if (client != null) {
            client.removeLocationUpdates(fusedCallback);
        }
        fusedClient = null;
        LocationManager gpsManager = rawGpsManager;
        if (gpsManager != null) {
            gpsManager.removeUpdates(gpsListener);
        }
        rawGpsManager = null;
        lastFix.primaryTime = Long.MIN_VALUE;
        lastFix.secondaryTime = Long.MIN_VALUE;
        LocationManager manager = locationManager;
        if (manager != null) {
            manager.removeUpdates(providerListener);
        }
        locationManager = null;
        eventSink = null;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink sink) {
        eventSink = sink;
        // A Boolean.TRUE argument skips the fused path and goes straight to the platform
        // providers.
        if (!ArgumentUtils.areEqual(arguments, Boolean.TRUE)) {
            GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
            if (availability.isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
                FusedLocationClient client = new FusedLocationClient(activity, activity, FusedLocationClient.LOCATION_API, ApiOptions.NO_OPTIONS, ApiSettings.DEFAULT);
                fusedClient = client;
                // Priority 100 with a 1000 ms interval, at most one update per 500 ms, no distance
                // filter and no batching delay.
                LocationRequest.Builder builder = new LocationRequest.Builder(100, 1000L);
                builder.setMinUpdateIntervalMillis(500L);
                builder.setMinUpdateDistanceMeters(0.0f);
                builder.setMaxUpdateDelayMillis(0);
                builder.setWaitForAccurateLocation(false);
                LocationRequest request = builder.build();
                try {
                    // Asynchronous request failures go to the failure listener; a synchronous
                    // SecurityException is reported here and also skips raw GPS.
                    client.requestLocationUpdates(request, fusedCallback, Looper.getMainLooper()).addOnFailureListener(new TaskFailureListener(this, 19));
                } catch (SecurityException e) {
                    EventChannel.EventSink currentSink = eventSink;
                    if (currentSink != null) {
                        currentSink.error("permission", e.getMessage(), null);
                        return;
                    }
                    return;
                }
                Object systemService = activity.getSystemService("location");
                systemService.getClass();
                LocationManager manager = (LocationManager) systemService;
                try {
                    // Raw GPS runs beside the fused stream, and rawGpsManager is set only after
                    // its request succeeds, so cancel removes only what was registered.
                    if (manager.getProviders(true).contains("gps")) {
                        manager.requestLocationUpdates("gps", 1000L, 0.0f, gpsListener, Looper.getMainLooper());
                        rawGpsManager = manager;
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    // A raw GPS failure is only logged, and fused updates keep flowing.
                    Log.w("NavFix", "raw gps unavailable", e2);
                    return;
                }
            }
        }
        // Reached when the argument is Boolean.TRUE or Play services are unavailable.
        startProviderUpdates();
    }
}
