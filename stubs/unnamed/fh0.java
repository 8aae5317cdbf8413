// Stand-in for a library fragment (fh0) that runs a list of pending callbacks.
package unnamed;

import java.util.ArrayList;

public final class fh0 {
    private fh0() {
    }

    public static void a(ArrayList callbacks, int kind) {
        for (Object callback : callbacks) {
            if (callback instanceof Runnable) ((Runnable) callback).run();
        }
    }
}
