/*
 * Wraps the WindowId captured from a ViewGroup at construction, so equality and hashing follow
 * that window rather than the view itself.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.WindowId;

public final class WindowIdWrapper {
    public final WindowId windowId;

    public WindowIdWrapper(ViewGroup viewGroup) {
        this.windowId = viewGroup.getWindowId();
    }

    @Override
    public final boolean equals(Object other) {
        return ((other instanceof WindowIdWrapper)) && ((WindowIdWrapper) other).windowId.equals(this.windowId);
    }

    @Override
    public final int hashCode() {
        return this.windowId.hashCode();
    }
}
