// Stand-in for MapLibre's OfflineRegion (a stored map area of the renderer's offline store): the
// callback types the app names.
package org.maplibre.android.offline;

public final class OfflineRegion {
    /** Told when the region is deleted. */
    public interface OfflineRegionDeleteCallback {
        void onDelete();
    }

    /** Told when the region's tiles are marked for refresh. */
    public interface OfflineRegionInvalidateCallback {
        void onInvalidate();
    }

    /** Follows a region's download. */
    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);
    }

    /** Told how replacing the region's metadata ended. */
    public interface OfflineRegionUpdateMetadataCallback {
        void onError(String error);
    }
}
