/*
 * Transition listener that swaps visibility when a transition finishes: the single view is hidden,
 * and every view in the list is shown.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition.TransitionListener;
import androidx.transition.Transition;

import java.util.ArrayList;

public final class VisibilityTransitionListener implements TransitionListener {
    public final View view;
    public final ArrayList views;

    public VisibilityTransitionListener(View view, ArrayList list) {
        this.view = view;
        this.views = list;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Detaching first means this runs once per registration; 8 (View.GONE) then hides view,
        // and 0 (View.VISIBLE) shows each listed view.
        transition.removeListener(this);
        this.view.setVisibility(8);
        ArrayList list = this.views;
        int i = 0;
        int size = list.size();
        while (i < size) {
            ((View) list.get(i)).setVisibility(0);
            i++;
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        // Removing and re-adding places this listener last among the transition's listeners.
        transition.removeListener(this);
        transition.addListener(this);
    }
}
