// Stand-in for the main-thread "not found" step of MapLibre's OfflineManager.getOfflineRegion:
// the callback hears that no region has the id. The stand-in has no native file source to
// release first.
package org.maplibre.android.offline;

public final class OfflineManager$getOfflineRegion$1 {
    private OfflineManager$getOfflineRegion$1() {
    }

    public static void b(OfflineManager offlineManager, OfflineManager.GetOfflineRegionCallback callback) {
        callback.onRegionNotFound();
    }
}
