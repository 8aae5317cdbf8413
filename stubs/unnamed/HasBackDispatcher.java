// Stand-in for AndroidX activity 1.6+'s OnBackPressedDispatcherOwner (the served activity 1.5.1's
// dispatcher cannot be linked to the window's OnBackInvokedDispatcher).
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface HasBackDispatcher extends LifecycleOwner {
    BackDispatcher getOnBackPressedDispatcher();
}
