// Stand-in for Firebase Auth's token refresher failure listener (kind 2: a failed refresh; the only
// kind the code builds): it is logged, and the refresh is tried again at the next scheduled time of
// the refresher the task (arg2) belongs to.
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class RefreshFailureHandler implements OnFailureListener {
    public final DispatchRunnable task;
    public final int kind;

    public RefreshFailureHandler(DispatchRunnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        RefreshScheduler.logger.error("Failure to refresh token; scheduling refresh", e);
        ((RefreshScheduler) task.arg2).scheduleNext();
    }
}
