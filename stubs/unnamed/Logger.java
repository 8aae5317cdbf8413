// Stand-in for the Firebase libraries' loggers (the realtime database's LogWrapper, Auth's Logger):
// messages go to Android's log under the component's tag.
package unnamed;

import android.util.Log;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.v(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
