// Stand-in for AndroidX core's LocationManagerCompat API 28 helper (renamed in this app): whether
// location is on, as the platform's LocationManager reports it.
package unnamed;

import android.location.LocationManager;

public final class VersionCodes {
    private VersionCodes() {
    }

    public static boolean isLocationEnabled(LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }
}
