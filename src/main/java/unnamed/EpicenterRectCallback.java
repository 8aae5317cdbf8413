/*
 * Gives Android transitions a fixed rectangle as their epicenter, with the int mode deciding
 * whether an empty rectangle is passed on or reported as null.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final Rect epicenter;
    public final int mode;

    public EpicenterRectCallback(final int mode, final Rect epicenter) {
        this.mode = mode;
        // The rect is kept by reference, so changes made to it later show up in later epicenter
        // calls.
        this.epicenter = epicenter;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        final int mode = this.mode;
        final Rect epicenter = this.epicenter;
        // mode 0 always returns the rect; other modes treat an empty rect as no epicenter
        switch (mode) {
            default: {
                Rect rect = epicenter;
                if (epicenter.isEmpty()) {
                    rect = null;
                }
                return rect;
            }
            case 0: {
                return epicenter;
            }
        }
    }
}
