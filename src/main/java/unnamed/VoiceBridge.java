/*
 * A plain holder: the activity is fixed at construction, while the wake lock field starts null and
 * is left to the channel handler to fill.
 */
package unnamed;

import android.app.Activity;
import android.os.PowerManager;

/**
 * What the "voice" channel's handler (CallbackHandler) works on: the host activity, and the
 * proximity wake lock it holds while a call is at the ear.
 */
public final class VoiceBridge {
    public final Activity activity;
    public PowerManager.WakeLock wakeLock;

    public VoiceBridge(Activity activity) {
        this.activity = activity;
    }
}
