/*
 * Asks the running ShopTrackingService, if there is one, to run its probe step on its own handler.
 * The activity that posted this task is only carried along.
 */
package unnamed;

import th.renvalia.app.MainActivity;
import th.renvalia.app.ShopTrackingService;

/**
 * A step for MainActivity on its main thread. Kind 1 runs when the default network is available
 * (NetworkStateCallback kind 2): an open shop's live link is checked at once, as when the activity
 * resumes (ShopTrackingTask's probe step).
 */
public final class MainActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // instance is read once into a local; while no service is running it is null and nothing
        // is posted.
        ShopTrackingService service = ShopTrackingService.instance;
        if (service != null) {
            // Posting to the service's handler means the probe step runs on the service's thread,
            // whatever thread this task runs on.
            service.handler.post(new ShopTrackingTask(service, 10));
        }
    }
}
