package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingControllerTest {
    @Test
    public void becomingVisibleSchedulesARefreshAndBecomingHiddenCancelsIt() {
        AppInstance app = AppInstance.getDefault();
        app.context = RuntimeEnvironment.getApplication();
        TrackingController controller = new TrackingController(app);
        RefreshScheduler scheduler = controller.controller;
        controller.setVisibility(0);
        assertFalse(scheduler.handler.hasCallbacks(scheduler.refreshRunnable));
        controller.setVisibility(2);
        assertTrue(scheduler.handler.hasCallbacks(scheduler.refreshRunnable));
        controller.setVisibility(0);
        assertFalse(scheduler.handler.hasCallbacks(scheduler.refreshRunnable));
        controller.started = true;
        controller.setVisibility(1);
        assertFalse(scheduler.handler.hasCallbacks(scheduler.refreshRunnable));
    }
}
