package th.renvalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startSetsUpEveryChannelAndEachAnswers() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        String[][] calls = {{"renvalia/tracking", "status"}, {"renvalia/ops", "status"},
                {"renvalia/permissions", "status"}, {"renvalia/schedule", "status"}, {"renvalia/bells", "bellsGet"},
                {"renvalia/calls", "state"}, {"renvalia/auth", "state"}, {"renvalia/voice", "keepOn"},
                {"renvalia/update", "info"}};
        List<String> answered = new ArrayList<>();
        for (String[] call : calls) {
            assertTrue(call[0], dart.callMethod(call[0], call[1], null, new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    answered.add(call[0]);
                }

                @Override
                public void error(String code, String message, Object details) {
                    answered.add(call[0]);
                }

                @Override
                public void notImplemented() {
                }
            }));
        }
        long end = System.currentTimeMillis() + 5000;
        while (answered.size() < calls.length && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(calls.length, answered.size());
        assertTrue(dart.streamHandlers.containsKey("renvalia/location"));
        assertTrue(dart.streamHandlers.containsKey("renvalia/compass"));
        assertTrue(activity.getFlutterEngine().getPlatformViewsController().factories.containsKey("renvalia/map"));
    }
}
