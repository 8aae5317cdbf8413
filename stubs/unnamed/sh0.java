// Stand-in for AndroidX FragmentViewLifecycleOwner (library fragment sh0): its saved-state
// registry controller, the served androidx.savedstate one.
package unnamed;

import androidx.savedstate.SavedStateRegistryController;

public class sh0 {
    public SavedStateRegistryController e;
}
