/*
 * A concrete BaseBackCallback that passes its dispatcher and priority unchanged to the superclass
 * constructor.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackAdapter extends BaseBackCallback {
    public BackCallbackAdapter(final OnBackInvokedDispatcher onBackInvokedDispatcher,
            final int priority) {
        super(onBackInvokedDispatcher, priority);
    }
}
