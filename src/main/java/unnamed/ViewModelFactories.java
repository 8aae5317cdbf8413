/*
 * Returns the LoaderManager for a lifecycle owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class ViewModelFactories {
    public static LoaderManager forOwner(LifecycleOwner owner) {
        // The intersection cast requires the owner to also be a ViewModelStoreOwner, otherwise it
        // throws ClassCastException.
        return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) owner);
    }
}
