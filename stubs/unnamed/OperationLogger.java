// Stand-in for Firebase Auth's Logger: lines under one tag in Android's log.
package unnamed;

import android.util.Log;

public final class OperationLogger {
    public final String tag;

    public OperationLogger(String tag) {
        this.tag = tag;
    }

    public void e(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
