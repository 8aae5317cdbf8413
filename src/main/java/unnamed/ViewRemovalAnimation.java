/*
 * Wraps one animation so that a view's removal transition on parent stays open until that
 * animation finishes, then calls endViewTransition. The constructor posts run, which re-posts
 * itself while frames keep drawing the animation. When the animation ends, a one-shot pre-draw
 * listener runs it, which ends the transition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class ViewRemovalAnimation extends AnimationSet implements Runnable {
   public final ViewGroup parent;
   public final View view;
   public boolean animationEnded;
   public boolean transitionDone;

   /**
    * Set by each getTransformation call and cleared by run; if it is still false when run comes
    * back, no frame drew the animation, so the transition ends anyway.
    */
   public boolean postPending = true;

   public ViewRemovalAnimation(Animation animation, ViewGroup parent, View view) {
      super(false);
      this.parent = parent;
      this.view = view;
      this.addAnimation(animation);
      parent.post(this);
   }

   @Override
   public final boolean getTransformation(long currentTime, Transformation outTransformation) {
      postPending = true;
      if (animationEnded) {
         // Keeps asking for frames until run has ended the transition, so the view stays drawn
         // until then.
         return !transitionDone;
      } else {
         if (!super.getTransformation(currentTime, outTransformation)) {
            animationEnded = true;
            OneShotPreDrawListener.add(parent, this);
         }

         return true;
      }
   }

   @Override
   public final void run() {
      if (animationEnded || !postPending) {
         parent.endViewTransition(view);
         transitionDone = true;
         return;
      }

      // Still animating: check again on the next frame.
      postPending = false;
      parent.post(this);
   }

   /**
    * Same logic as the two-argument overload, passing scale through to the wrapped animation.
    */
   @Override
   public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
      postPending = true;
      if (animationEnded) {
         return !transitionDone;
      } else {
         if (!super.getTransformation(currentTime, outTransformation, scale)) {
            animationEnded = true;
            OneShotPreDrawListener.add(parent, this);
         }

         return true;
      }

   }
}
