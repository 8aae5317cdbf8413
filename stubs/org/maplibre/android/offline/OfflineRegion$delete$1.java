// Stand-in for the main-thread success step of MapLibre's OfflineRegion.delete: the callback
// hears the region is gone. The stand-in has no native region or file source to release.
package org.maplibre.android.offline;

public final class OfflineRegion$delete$1 {
    private OfflineRegion$delete$1() {
    }

    public static void a(OfflineRegion region, OfflineRegion.OfflineRegionDeleteCallback callback) {
        callback.onDelete();
    }
}
