// Stand-in for the AndroidX Visibility transition whose disappearing view sits in the scene root's
// overlay: Transition.cancel is protected in the library, so this transition opens it to the
// overlay's listener.
package unnamed;

import androidx.transition.Visibility;

public abstract class OverlayTransition extends Visibility {
    @Override
    public void cancel() {
        super.cancel();
    }
}
