/*
 * ArrayList whose removeRange, protected in ArrayList, is made public so callers can delete
 * indices fromIndex inclusive to toIndex exclusive in one call.
 */
package unnamed;

import java.util.ArrayList;

public final class RangeRemovableList extends ArrayList {
    public final int swiping;

    public RangeRemovableList(int alphaAnimating) {
        super();
        this.swiping = alphaAnimating;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        switch (this.swiping) {
            case 0:
                super.removeRange(fromIndex, toIndex);
                return;
            default:
                super.removeRange(fromIndex, toIndex);
                return;
        }
    }
}
