/*
 * Mutable item list paired with a ViewSnapshot listener that callers assign.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder {
    public final ArrayList items = new ArrayList();
    public ViewSnapshot listener;
}
