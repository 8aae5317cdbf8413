// Stand-in for the logging helper of Play services' FIDO classes: errors under the "Fido" tag.
package unnamed;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Fido", message, error);
    }
}
