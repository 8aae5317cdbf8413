// Stand-in for the main-thread steps of the observer MapLibre's OfflineRegion.setObserver wraps:
// a download error or a new download status goes to the app's observer.
package org.maplibre.android.offline;

public final class OfflineRegion$setObserver$1 {
    private OfflineRegion$setObserver$1() {
    }

    public static void b(OfflineRegion.OfflineRegionObserver observer, OfflineRegionError error) {
        observer.onError(error);
    }

    public static void c(OfflineRegion.OfflineRegionObserver observer, OfflineRegionStatus status) {
        observer.onStatusChanged(status);
    }
}
