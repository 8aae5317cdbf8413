package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutTrackerTest {
    @Test
    public void listenersHearEachLayoutAndANewOneGetsTheLatestFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowLayoutTracker tracker = new WindowLayoutTracker(activity);
        List<Object> first = new ArrayList<>();
        tracker.addListener(first::add);
        tracker.accept(new WindowLayoutInfo(Collections.emptyList()));
        assertEquals(1, first.size());
        assertSame(tracker.latestInfo, first.get(0));
        List<Object> late = new ArrayList<>();
        tracker.addListener(late::add);
        assertEquals(Collections.singletonList(tracker.latestInfo), late);
        tracker.accept(new WindowLayoutInfo(Collections.emptyList()));
        assertEquals(2, first.size());
        assertEquals(2, late.size());
    }
}
