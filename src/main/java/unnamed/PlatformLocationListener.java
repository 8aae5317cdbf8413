/*
 * Forwards LocationManager fixes to its LocationStreamHandler. In mode 1 it checks each fix
 * against the handler's shared lastFix, so a raw provider cannot send a fix older than one already
 * sent.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;

/**
 * Platform LocationManager listener of LocationStreamHandler. Mode 0: the single provider used
 * without Play services; every fix is sent. Mode 1: raw gps running beside fused updates; a fix is
 * sent only when it is newer than every fix sent so far, so the stream never steps back in time.
 */
public final class PlatformLocationListener implements LocationListener {
    public final LocationStreamHandler handler;
    public final int mode;

    public PlatformLocationListener(LocationStreamHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mode == 0) {
            handler.sendLocation(location);
            return;
        }
        if (handler.lastFix.isNewest(location)) {
            // The time is stored before sendLocation is called, so the next raw fix is judged
            // against this one.
            handler.lastFix.secondaryTime = location.getElapsedRealtimeNanos();
            handler.sendLocation(location);
        }
    }
}
