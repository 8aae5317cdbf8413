/*
 * Hands insets to the view's dispatchApplyWindowInsets and returns the insets it gives back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsDispatcher {

    public static WindowInsets dispatchInsets(
            View target, WindowInsets insets) {
        return target.dispatchApplyWindowInsets(insets);
    }
}
