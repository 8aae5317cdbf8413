/*
 * Holds one MainActivity reference and has no behaviour of its own.
 */
package unnamed;

import th.renvalia.app.MainActivity;

/**
 * CallHub's listener for one MainActivity: CallHub.broadcast hands each event to the activity it
 * holds, on that activity's main handler.
 */
public final class Listener2 {
    public final MainActivity activity;

    public Listener2(MainActivity activity) {
        this.activity = activity;
    }
}
