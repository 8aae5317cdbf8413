package unnamed;

import android.util.Log;

/** Stand-in for a library's error log: writes the exception to the Android log. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e("ErrorReporter", String.valueOf(error.getMessage()), error);
    }
}
