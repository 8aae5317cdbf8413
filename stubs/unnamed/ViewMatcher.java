// Stand-in for a view matcher of an AndroidX/Flutter view helper (shortened to ViewMatcher in this
// app): tells whether a view is one the caller looks for.
package unnamed;

import android.view.View;

public interface ViewMatcher {
    boolean matches(View view);
}
