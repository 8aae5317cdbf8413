// Stand-in for Play services' listener that stops tracking a pending result once it completes.
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultTrackerCallback implements PendingResult.StatusListener {
    public final ResultTracker tracker;
    public final BasePendingResult result;

    public ResultTrackerCallback(ResultTracker tracker, BasePendingResult result) {
        this.tracker = tracker;
        this.result = result;
    }

    @Override
    public void onComplete(Status status) {
        tracker.results.remove(result);
    }
}
