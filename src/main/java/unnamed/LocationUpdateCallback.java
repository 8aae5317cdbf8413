/*
 * Receives fused location results and passes the newest fix to one of two owners, chosen by kind.
 * Kind 0 forwards the fix to a LocationStreamHandler only when its lastFix says the fix is newer.
 * Any other kind drives ShopTrackingService: it updates the speed flag and calls onLocationUpdate.
 * When that call left this same fix as lastLocation, it also updates the idle and balanced-mode
 * state, calls handleLocation, and may call sendLocationUpdate.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Receives fused location fixes; kind selects the owner. Kind 0: LocationStreamHandler, which
 * sends the fix to Dart's location stream when it is the newest so far. Kind 1:
 * ShopTrackingService, which takes each fix through onLocationUpdate and, roaming, handleLocation.
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final Object target;
    public final int kind;

    public LocationUpdateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // Only the most recent location of a batched result is used; earlier fixes in the same
        // result are ignored.
        Location location = result.getLastLocation();
        if (location == null) {
            return;
        }
        // Every kind other than 0 is treated as a ShopTrackingService target.
        switch (kind) {
            case 0:
                LocationStreamHandler handler = (LocationStreamHandler) target;
                if (handler.lastFix.isNewest(location)) {
                    // The stored time is updated before sending, so the next fix is compared
                    // against this one.
                    handler.lastFix.primaryTime = location.getElapsedRealtimeNanos();
                    handler.sendLocation(location);
                }
                break;
            default: {
                th.renvalia.app.ShopTrackingService service = (th.renvalia.app.ShopTrackingService) target;
                // Speed counts only from a fix that reports one.
                service.speedValid = location.hasSpeed();
                service.onLocationUpdate(location);
                // An accepted roaming fix is also reported. Moving (1 m/s or more) ends balanced
                // mode; standing still starts the idle time the periodic check switches on.
                if (!service.fixedMode && service.lastLocation == location) {
                    // A fix without speed counts as still: a reported 0.8 m/s also counts as
                    // still, while 1.0 m/s counts as moving.
                    if (service.speedValid && location.getSpeed() >= 1.0f) {
                        service.idleSince = 0L;
                        if (service.balancedMode) {
                            // startLocationUpdates is called with true to leave balanced mode.
                            service.startLocationUpdates(true);
                        }
                    } else if (service.idleSince == 0L) {
                        service.idleSince = android.os.SystemClock.elapsedRealtime();
                    }
                    service.handleLocation(location);
                    // Without a live client yet (opened before the first fix), the fix gives the
                    // cell it connects to.
                    if (service.shopUpdater == null) {
                        service.sendLocationUpdate();
                    }
                }
                break;
            }
        }
    }
}
