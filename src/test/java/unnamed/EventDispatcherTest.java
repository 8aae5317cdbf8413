/*
 * Checks that a dispatcher bound to one event type drops other types and sends each matching event
 * to the sink as a map of the snapshot, the type and an optional previous child key. Sent objects
 * are collected in a list so their order and contents can be read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import th.renvalia.app.AppHarness;

public class EventDispatcherTest {
    @Test
    public void onlyItsOwnEventTypeReachesTheSinkWithTheSnapshotAndExtras() {
        List<Object> sent = new ArrayList<>();
        EventChannel.EventSink sink = AppHarness.collect(sent);
        // An empty anonymous subclass is enough to get a dispatcher for childAdded.
        EventDispatcher dispatcher = new EventDispatcher(sink, "childAdded") {
        };
        ChildSnapshot snapshot = new ChildSnapshot("s1", 5L, null);
        // childRemoved differs from the bound type, so the sink must receive nothing.
        dispatcher.dispatchEvent("childRemoved", snapshot, null);
        assertEquals(0, sent.size());
        dispatcher.dispatchEvent("childAdded", snapshot, "s0");
        dispatcher.dispatchEvent("childAdded", snapshot, null);
        Map first = (Map) sent.get(0);
        // Keys must come out in this insertion order, so the payload map keeps the order in which
        // entries are put.
        assertEquals(Arrays.asList("snapshot", "eventType", "previousChildKey"), new ArrayList<>(first.keySet()));
        assertEquals("childAdded", first.get("eventType"));
        assertEquals("s0", first.get("previousChildKey"));
        assertEquals("s1", ((Map) first.get("snapshot")).get("key"));
        // With a null previous key, the entry is left out entirely rather than stored as null.
        assertFalse(((Map) sent.get(1)).containsKey("previousChildKey"));
    }
}
