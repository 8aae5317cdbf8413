// Stand-in for Google datatransport's Logging: logcat under "TRuntime." plus the tag.
package unnamed;

import android.util.Log;

public final class TransportLog {
    private TransportLog() {
    }

    public static void error(Throwable error, String tag, String message) {
        Log.e("TRuntime." + tag, message, error);
    }

    public static void info(String tag, String format, Object argument) {
        String fullTag = "TRuntime." + tag;
        if (Log.isLoggable(fullTag, Log.INFO)) {
            Log.i(fullTag, String.format(format, argument));
        }
    }
}
