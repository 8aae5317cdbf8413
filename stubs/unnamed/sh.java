// Stand-in for Firestore's Logger (library fragment sh): x logs a formatted debug line.
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class sh {
    private sh() {
    }

    public static void x(int level, String tag, String format, Object[] args) {
        Log.d(tag, String.format(Locale.ROOT, format, args));
    }

    /** Firestore's Assert.fail: throws an AssertionError with the formatted message. */
    public static AssertionError z(String format, Object... args) {
        return Failures.fail(format, args);
    }
}
