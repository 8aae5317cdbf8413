/*
 * Checks under Robolectric that starting the app through AppHarness sets up its method channels,
 * event streams and map view factory. It calls one read-only method on each channel and requires a
 * reply that completed and whose error is not "notImplemented", which tells a channel with a
 * handler from one that has none.
 */
package th.renvalia.app;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startSetsUpEveryChannelAndEachAnswers() {
        AppHarness app = new AppHarness();
        // Each pair is a channel name and a method on it; the channel name is also the assertion
        // message, so a failure names the channel.
        String[][] calls = {{"renvalia/tracking", "status"}, {"renvalia/ops", "status"},
                {"renvalia/permissions", "status"}, {"renvalia/schedule", "status"}, {"renvalia/bells", "bellsGet"},
                {"renvalia/calls", "state"}, {"renvalia/auth", "state"}, {"renvalia/voice", "keepOn"},
                {"renvalia/update", "info"}};
        for (String[] call : calls) {
            AppHarness.Reply reply = app.call(call[0], call[1], null);
            assertTrue(call[0], reply.done);
            assertNotEquals(call[0], "notImplemented", reply.error);
        }
        // The location and compass channels are event streams, so only the registration of their
        // stream handlers is checked, not a call.
        assertTrue(app.dart.streamHandlers.containsKey("renvalia/location"));
        assertTrue(app.dart.streamHandlers.containsKey("renvalia/compass"));
        assertTrue(app.activity.getFlutterEngine().getPlatformViewsController().factories.containsKey("renvalia/map"));
    }
}
