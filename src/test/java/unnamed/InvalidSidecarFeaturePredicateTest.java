/*
 * Checks a predicate over sidecar display features that marks every feature invalid unless it is a
 * fold whose bounds have a non-zero width and height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.window.sidecar.SidecarDisplayFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvalidSidecarFeaturePredicateTest {
    /**
     * Builds a feature from a type and bounds, which are the only fields the predicate reads here.
     */
    static SidecarDisplayFeature feature(int type, Rect rect) {
        SidecarDisplayFeature feature = new SidecarDisplayFeature();
        feature.setType(type);
        feature.setRect(rect);
        return feature;
    }

    @Test
    public void onlyAFoldWithAnAreaIsValid() {
        InvalidSidecarFeaturePredicate invalid = InvalidSidecarFeaturePredicate.INSTANCE;
        // A 10 by 20 fold is the one valid case, so invoke returns false.
        assertEquals(false, invalid.invoke(feature(SidecarDisplayFeature.TYPE_FOLD, new Rect(0, 0, 10, 20))));
        // A hinge is invalid even with the same non-empty bounds.
        assertEquals(true, invalid.invoke(feature(SidecarDisplayFeature.TYPE_HINGE, new Rect(0, 0, 10, 20))));
        // left and right are both 0, so the width is zero.
        assertEquals(true, invalid.invoke(feature(SidecarDisplayFeature.TYPE_FOLD, new Rect(0, 0, 0, 20))));
        // top and bottom are both 5, so the height is zero.
        assertEquals(true, invalid.invoke(feature(SidecarDisplayFeature.TYPE_FOLD, new Rect(0, 5, 10, 5))));
    }
}
