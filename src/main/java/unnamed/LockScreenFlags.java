/*
 * Turns showing an activity over the lock screen, and waking the screen for it, on or off as one
 * switch. On API 27 and later it uses the Activity methods. On older versions it adds or clears
 * the matching window flags.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Shows an activity over the lock screen and turns the screen on for it, or stops doing so. */
public final class LockScreenFlags {
    private LockScreenFlags() {
    }

    public static void apply(Activity activity, boolean on) {
        // API 27 has per-activity calls; before it the window flags do the same.
        if (Build.VERSION.SDK_INT >= 27) {
            // Both settings always change together with the same value.
            activity.setShowWhenLocked(on);
            activity.setTurnScreenOn(on);
        } else {
            int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
            if (on) {
                activity.getWindow().addFlags(flags);
            } else {
                activity.getWindow().clearFlags(flags);
            }
        }
    }
}
