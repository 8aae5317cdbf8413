// Stand-in for AndroidX activity 1.6+'s OnBackPressedDispatcher (the served activity 1.5.1 has no
// setOnBackInvokedDispatcher): the served dispatcher with its fallback, linked from API 33 to the
// window's OnBackInvokedDispatcher so a system back gesture reaches its callbacks.
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;

public final class BackDispatcher implements BackHandler {
    public final OnBackPressedDispatcher dispatcher;
    private OnBackInvokedDispatcher invoker;
    private final OnBackInvokedCallback invokedCallback = this::handle;

    public BackDispatcher(Runnable fallback) {
        this.dispatcher = new OnBackPressedDispatcher(fallback);
    }

    public void setInvoker(OnBackInvokedDispatcher invoker) {
        if (this.invoker != null) {
            this.invoker.unregisterOnBackInvokedCallback(invokedCallback);
        }
        this.invoker = invoker;
        // Registers on each call, so back gestures always arrive here; AndroidX's dispatcher
        // registers only while a callback is enabled.
        invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, invokedCallback);
    }

    /** Runs the enabled callbacks, or the fallback when none is enabled. */
    @Override
    public void handle() {
        dispatcher.onBackPressed();
    }
}
