/*
 * Queues a one-time background flush with WorkManager, held until the network is connected.
 */
package unnamed;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import th.renvalia.app.FlushWorker;

/** Small app-wide jobs started from the channels. */
public final class AppHelpers {
    private AppHelpers() {
    }

    /**
     * Kind 0 "flushLater": runs FlushWorker once the network is up, so Firestore writes still
     * pending reach the server even if the app is closed. A flush already waiting is kept.
     */
    public static void scheduleFlush(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FlushWorker.class).setConstraints(constraints).build();
        // Unique work named flush_later with KEEP means repeated calls add no second job while one
        // is queued or running. The application context keeps no activity referenced.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork("flush_later", ExistingWorkPolicy.KEEP, request);
    }
}
