package th.renvalia.app;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.OpQueue;

/**
 * WorkManager worker that checks the queued operations and retries while
 * fewer than 20 attempts have run.
 */
public final class OpsWorker extends Worker {

    public OpsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // Read before the try block so the catch branch can apply the same limit.
        int attempts = getRunAttemptCount();
        try {
            Context context = getApplicationContext();
            if (OpQueue.queueFactory.getSharedInstance(context).drain()) {
                return Result.success();
            }
            // Not done yet: retry while attempts remain.
            return attempts < 20 ? Result.retry() : Result.failure();
        } catch (Exception e) {
            // An exception gets the same rule as an unfinished drain: retry while the run attempt
            // count is below 20, then failure.
            return attempts < 20 ? Result.retry() : Result.failure();
        }
    }
}
