package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class ClassNameAction extends NodeInfoDelegate {
    public final String className;

    public ClassNameAction(String name) {
        this.className = name;
    }

    @Override
    public final void applyNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo, NodeInfoWrapper wrapper) {
        accessibilityNodeInfo.setClassName(this.className);
    }
}
