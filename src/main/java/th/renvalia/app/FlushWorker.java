package th.renvalia.app;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.TimeUnit;

import unnamed.ShopTrackingHelper;

/**
 * WorkManager worker that waits up to 60 s on Firestore and retries on
 * failure while fewer than 20 attempts have run.
 */
public final class FlushWorker extends Worker {

    public FlushWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            Context context = getApplicationContext();
            ShopTrackingHelper.kindThree.configureEmulators(context);
            // Blocks the worker thread for at most 60 s; a timeout throws and takes the retry
            // path.
            Tasks.await(FirebaseFirestore.getInstance().waitForPendingWrites(), 60L, TimeUnit.SECONDS);
            return Result.success();
        } catch (Exception e) {
            // Any exception retries while the run attempt count is below 20; from 20 on the result
            // is failure.
            return getRunAttemptCount() < 20 ? Result.retry() : Result.failure();
        }
    }
}
