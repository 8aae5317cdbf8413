// Stand-in for the main-thread success step of MapLibre's OfflineManager.resetDatabase: the callback
// hears of success. The stand-in has no native file source to release first.
package org.maplibre.android.offline;

public final class OfflineManager$resetDatabase$1 {
    private OfflineManager$resetDatabase$1() {
    }

    public static void b(OfflineManager offlineManager, OfflineManager.FileSourceCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
