/*
 * Wraps ShopSound.prepare in a Runnable so it can be posted to any thread or executor.
 */
package unnamed;

import android.content.Context;

/** A step run with a Context; kind names it (2: prepare the shop sounds, see ShopSound). */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is not checked: every instance prepares the shop sounds.
        ShopSound.prepare(context);
    }
}
