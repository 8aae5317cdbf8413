/*
 * Margin layout parameters with added gravity and weight. The width constructor sets height to
 * wrap content (-2), gravity -1 and weight 0; the others leave both at Java defaults.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
   public int gravity;
   public float weight;

   public WeightedLayoutParams(int width) {
      super(width, -2);
      gravity = -1;
      weight = 0.0F;
   }

   public WeightedLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
   }

   public WeightedLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
