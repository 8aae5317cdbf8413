/*
 * Checks that the "renvalia/map" factory registered with the Flutter engine builds a separate view
 * for each platform view id, giving that view the id and the activity as its context.
 */
package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    @Test
    public void theRegisteredMapFactoryMakesOneViewPerViewId() {
        AppHarness app = new AppHarness();
        PlatformViewFactory factory = app.activity.getFlutterEngine().getPlatformViewsController().factories.get("renvalia/map");
        // The ids 7 and 8 only need to differ, and the null creation arguments show the factory
        // needs nothing from Dart to build a view.
        PlatformView first = factory.create(app.activity, 7, null);
        PlatformView second = factory.create(app.activity, 8, null);
        assertEquals(7, first.getView().getId());
        assertEquals(8, second.getView().getId());
        assertSame(app.activity, first.getView().getContext());
        // Separate instances show the factory keeps no single shared view across ids.
        assertNotSame(first.getView(), second.getView());
    }
}
