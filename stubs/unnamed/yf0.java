// Stand-in for AndroidX Fragment (library fragment yf0): the view-registry state that
// DispatchTask kind 0 restores once the fragment's view exists.
package unnamed;

import android.os.Bundle;

public class yf0 {
    public sh0 mViewLifecycleOwner;
    public Bundle mSavedViewRegistryState;
}
