// Stand-in for the main-thread success step of MapLibre's OfflineManager.setMaximumAmbientCacheSize: the callback
// hears of success. The stand-in has no native file source to release first.
package org.maplibre.android.offline;

public final class OfflineManager$setMaximumAmbientCacheSize$1 {
    private OfflineManager$setMaximumAmbientCacheSize$1() {
    }

    public static void a(OfflineManager offlineManager, OfflineManager.FileSourceCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
