// Stand-in for the realtime database's LogWrapper (named ConnectionLog in this app): debug lines of
// one component, written to Android's log when enabled.
package unnamed;

import android.util.Log;

public final class ConnectionLog {
    public final String component;
    public volatile boolean enabled;

    public ConnectionLog(String component, boolean enabled) {
        this.component = component;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void log(String message, Throwable error) {
        // Logs even when disabled; LogWrapper drops debug lines then.
        Log.d(component, message, error);
    }
}
