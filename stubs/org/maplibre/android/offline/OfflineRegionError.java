// Stand-in for MapLibre's OfflineRegionError: why a region's download failed. The app only
// passes it on to its observer.
package org.maplibre.android.offline;

public final class OfflineRegionError {
}
