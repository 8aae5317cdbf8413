/*
 * Copies background transitions into the shared FlagTracker: going to the background sets the
 * "app_in_background" flag, and coming back clears it.
 */
package unnamed;

public final class BackgroundStateListener implements BackgroundStateObserver {
    public final FlagTracker tracker;

    public BackgroundStateListener(FlagTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onBackgroundChanged(boolean inBackground) {
        if (inBackground) {
            this.tracker.set("app_in_background");
        } else {
            this.tracker.clear("app_in_background");
        }
    }
}
