/*
 * Transition listener that shows a view in a container's overlay while a transition runs. At the
 * end it clears a tag on a second view, takes the overlay view out, and unregisters itself from
 * the transition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class OverlayTransitionListener extends TransitionCallbackAdapter {
  public final OverlayTransition animator;
  public final ViewGroup container;
  public final View overlayView;
  public final View tagView;

  public OverlayTransitionListener(OverlayTransition animator, ViewGroup container, View overlayView, View tagView) {
    this.animator = animator;
    this.container = container;
    this.overlayView = overlayView;
    this.tagView = tagView;
  }

  @Override
  public final void cleanupOverlay() {
    this.container.getOverlay().remove(this.overlayView);
  }

  @Override
  public final void onTransitionEnd(Transition transition) {
    View view = this.tagView;
    // Clearing this tag on tagView is the first step of the end-of-transition cleanup.
    view.setTag(2131296424, null);
    this.container.getOverlay().remove(this.overlayView);
    // Removing itself stops this listener from receiving further callbacks from the same
    // transition.
    transition.removeListener(this);
  }

  @Override
  public final void onTransitionStart() {
    View view = this.overlayView;
    // A view that already has a parent is left in place, and the animator is cancelled instead.
    if (view.getParent() == null) {
      this.container.getOverlay().add(view);
    } else {
      this.animator.cancel();
    }
  }
}
