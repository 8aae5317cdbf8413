// Stand-in for the main-thread success step of MapLibre's OfflineManager.invalidateAmbientCache: the callback
// hears of success. The stand-in has no native file source to release first.
package org.maplibre.android.offline;

public final class OfflineManager$invalidateAmbientCache$1 {
    private OfflineManager$invalidateAmbientCache$1() {
    }

    public static void a(OfflineManager offlineManager, OfflineManager.FileSourceCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
