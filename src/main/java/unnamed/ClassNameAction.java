/*
 * An accessibility delegate that makes its host view report a fixed class name to accessibility
 * services.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClassNameAction extends AccessibilityDelegateCompat {
    /**
     * Set once at construction and reported each time node info is initialised.
     */
    public final String className;

    public ClassNameAction(String name) {
        this.className = name;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfo) {
        accessibilityNodeInfo.setClassName(this.className);
    }
}
