// Stand-in for AndroidX FragmentManager's logging and pending-operation state.
package unnamed;

import android.util.Log;

public class FragmentManagerLogging {
    public Iterable n;

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
