/*
 * Runnable that performs one deferred OfflineManager operation, handing the stored manager and
 * FileSourceCallback to a static helper chosen by type.
 */
package unnamed;

import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineManager$clearAmbientCache$1;
import org.maplibre.android.offline.OfflineManager$invalidateAmbientCache$1;
import org.maplibre.android.offline.OfflineManager$packDatabase$1;
import org.maplibre.android.offline.OfflineManager$resetDatabase$1;
import org.maplibre.android.offline.OfflineManager$setMaximumAmbientCacheSize$1;

public final class OfflineCallbackRunnable implements Runnable {
    public final OfflineManager.FileSourceCallback callback;
    public final int type;
    public final OfflineManager value;

    /**
     * Arguments arrive as manager, callback, type; type alone decides what run does, and it cannot
     * change afterwards.
     */
    public OfflineCallbackRunnable(OfflineManager offlineManager, OfflineManager.FileSourceCallback fileSourceCallback, int type) {
        this.type = type;
        this.value = offlineManager;
        this.callback = fileSourceCallback;
    }

    @Override
    public final void run() {
        // Types 0 to 3 pick the clearAmbientCache, invalidateAmbientCache, packDatabase and
        // resetDatabase helpers in that order; every other value, negatives included, runs the
        // setMaximumAmbientCacheSize helper.
        switch (this.type) {
            case 0:
                OfflineManager$clearAmbientCache$1.a(this.value, this.callback);
                return;
            case 1:
                OfflineManager$invalidateAmbientCache$1.a(this.value, this.callback);
                return;
            case 2:
                OfflineManager$packDatabase$1.a(this.value, this.callback);
                return;
            case 3:
                OfflineManager$resetDatabase$1.b(this.value, this.callback);
                return;
            default:
                OfflineManager$setMaximumAmbientCacheSize$1.a(this.value, this.callback);
                return;
        }
    }
}
