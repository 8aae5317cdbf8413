package th.renvalia.app;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.FailureResult;
import unnamed.OpQueue;
import unnamed.RetryResult;
import unnamed.WorkResult;

/**
 * WorkManager worker that checks the queued operations and retries while
 * fewer than 20 attempts have run.
 */
public final class OpsWorker extends Worker {

    public OpsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public WorkResult d() {
        // Read before the try block so the catch branch can apply the same limit.
        WorkerParameters params = this.b;
        try {
            Context context = this.a;
            if (OpQueue.retryPolicy.getSharedInstance(context).isSatisfied()) {
                return WorkResult.success();
            }
            // Not done yet: retry while attempts remain.
            return params.c < 20 ? new RetryResult() : new FailureResult();
        } catch (Exception e) {
            // An exception gets the same rule as an unsatisfied check: retry while params.c is
            // below 20, then failure.
            return params.c < 20 ? new RetryResult() : new FailureResult();
        }
    }
}
