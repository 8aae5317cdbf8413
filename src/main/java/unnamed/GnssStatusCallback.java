/*
 * Records the latest satellite count, and how many of those satellites were used in the fix, into
 * the shared GnssStats.
 */
package unnamed;

import android.location.GnssStatus;

public final class GnssStatusCallback extends GnssStatus.Callback {
    public final GnssStats state;

    public GnssStatusCallback(GnssStats state) {
        this.state = state;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus gnssStatus) {
        state.satelliteCount = (double) gnssStatus.getSatelliteCount();
        // Reset before counting so each status replaces the previous total instead of adding to
        // it.
        state.usedInFixCount = 0.0d;
        for (int i = 0; ((double) i) < state.satelliteCount; i++) {
            if (gnssStatus.usedInFix(i)) {
                state.usedInFixCount++;
            }
        }
    }
}
