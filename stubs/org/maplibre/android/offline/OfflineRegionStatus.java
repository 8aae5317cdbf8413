// Stand-in for MapLibre's OfflineRegionStatus: how far a region's download has come. The app only
// passes it on to its observer.
package org.maplibre.android.offline;

public final class OfflineRegionStatus {
}
