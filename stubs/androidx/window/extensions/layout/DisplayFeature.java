// Stand-in for the window extensions' DisplayFeature, which the device supplies (it is in no served
// library): a feature's bounds in the window.
package androidx.window.extensions.layout;

import android.graphics.Rect;

public interface DisplayFeature {
    Rect getBounds();
}
