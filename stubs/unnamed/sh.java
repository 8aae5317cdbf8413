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
}
