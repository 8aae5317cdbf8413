// Stand-in for AndroidX navigationevent's OnBackInvokedInput (not served): the window's
// OnBackInvokedDispatcher that back callbacks go to, and the priority they are registered at.
package unnamed;

import android.window.OnBackInvokedDispatcher;

public abstract class BaseBackCallback {
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;

    public BaseBackCallback(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
    }
}
