// Stand-in for the main-thread success step of MapLibre's OfflineManager.clearAmbientCache: the callback
// hears of success. The stand-in has no native file source to release first.
package org.maplibre.android.offline;

public final class OfflineManager$clearAmbientCache$1 {
    private OfflineManager$clearAmbientCache$1() {
    }

    public static void a(OfflineManager offlineManager, OfflineManager.FileSourceCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
