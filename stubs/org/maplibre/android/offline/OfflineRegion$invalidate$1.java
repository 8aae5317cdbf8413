// Stand-in for the main-thread success step of MapLibre's OfflineRegion.invalidate: the callback
// hears the region was invalidated. The stand-in has no native file source to release first.
package org.maplibre.android.offline;

public final class OfflineRegion$invalidate$1 {
    private OfflineRegion$invalidate$1() {
    }

    public static void b(OfflineRegion region, OfflineRegion.OfflineRegionInvalidateCallback callback) {
        callback.onInvalidate();
    }
}
