// Stand-in for Firebase Auth's background-state listener of its IdTokenListenersCountChangedListener
// (kind 1, owner a TrackingController): in the background the pending token refresh is cancelled;
// back in the foreground, with listeners present, the next refresh is scheduled.
package unnamed;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class StateCallback implements BackgroundDetector.BackgroundStateChangeListener {
    public final Object owner;
    public final int kind;

    public StateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onBackgroundStateChanged(boolean background) {
        TrackingController controller = (TrackingController) owner;
        controller.started = background;
        RefreshScheduler scheduler = controller.controller;
        if (background) {
            scheduler.handler.removeCallbacks(scheduler.refreshRunnable);
        } else if (controller.visibility > 0) {
            scheduler.scheduleNext();
        }
    }
}
