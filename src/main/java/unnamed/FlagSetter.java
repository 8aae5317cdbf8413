/*
 * Runnable that sets the shared AtomicBoolean to true when run; mode selects a switch branch, and
 * every mode sets the same value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final int mode;
    public final AtomicBoolean flag;

    public FlagSetter(AtomicBoolean flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                flag.set(true);
                break;
            default:
                flag.set(true);
                break;
        }
    }
}
