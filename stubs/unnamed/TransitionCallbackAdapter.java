// Stand-in for the AndroidX TransitionListenerAdapter that Visibility's overlay listener extends, as
// this app's copy has it: pausing the transition takes the overlay view away (cleanupOverlay), and
// resuming it puts the view back (onTransitionStart, which cancels the transition if the view has
// meanwhile got a parent of its own).
package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public abstract class TransitionCallbackAdapter extends TransitionListenerAdapter {
    @Override
    public void onTransitionPause(Transition transition) {
        cleanupOverlay();
    }

    @Override
    public void onTransitionResume(Transition transition) {
        onTransitionStart();
    }

    public abstract void cleanupOverlay();

    public abstract void onTransitionStart();
}
