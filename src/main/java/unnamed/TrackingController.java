/*
 * Creates a RefreshScheduler and registers a StateCallback with Play services' BackgroundDetector.
 * setVisibility schedules the next refresh when visibility goes from 0 to a positive value, unless
 * started is set, and cancels the pending refresh when visibility drops to 0.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class TrackingController {
    public final RefreshScheduler controller;
    public volatile boolean started;
    public volatile int visibility;

    public TrackingController(AppInstance app) {
        // The app must be active before its context is read.
        app.checkActive();
        Context context = app.context;
        RefreshScheduler scheduler = new RefreshScheduler(app);
        this.started = false;
        this.visibility = 0;
        this.controller = scheduler;
        Application application = (Application) context.getApplicationContext();
        BackgroundDetector.initialize(application);
        BackgroundDetector.getInstance().addListener(new StateCallback(this, 1));
    }

    public final void setVisibility(int i) {
        // Example: 0 to 2 schedules a refresh, 2 to 3 only stores 3, and 2 to 0 removes the queued
        // refreshRunnable. A negative value is only stored.
        if (i > 0 && this.visibility == 0) {
            this.visibility = i;
            if (this.visibility > 0 && !this.started) {
                this.controller.scheduleNext();
            }
        } else if (i == 0 && this.visibility != 0) {
            RefreshScheduler scheduler = this.controller;
            scheduler.handler.removeCallbacks(scheduler.refreshRunnable);
        }
        this.visibility = i;
    }
}
