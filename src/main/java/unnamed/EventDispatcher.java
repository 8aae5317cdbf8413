/*
 * Forwards child events of one configured type to a Flutter event sink as a map. The map holds the
 * snapshot's fields, converted by EventPayload, followed by the event type and, when present, the
 * previous child's key.
 */
package unnamed;

import io.flutter.plugin.common.EventChannel;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EventDispatcher {
    public final EventChannel.EventSink sink;
    public final String eventType;

    public EventDispatcher(EventChannel.EventSink sink, String eventType) {
        this.sink = sink;
        this.eventType = eventType;
    }

    public final void dispatchEvent(String eventType, ChildSnapshot evt, String previousChildKey) {
        // Events of any other type are dropped silently.
        if (!this.eventType.equals(eventType)) {
            return;
        }

        EventPayload jsonMapCodec = new EventPayload(evt);
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("eventType", eventType);
        if (previousChildKey != null) {
            extras.put("previousChildKey", previousChildKey);
        }
        LinkedHashMap map = (LinkedHashMap) jsonMapCodec.values;

        // The payload's map is swapped for a fresh LinkedHashMap filled with snapshot entries
        // first and extras second, so an extras key overwrites a same-named snapshot key.
        LinkedHashMap m = new LinkedHashMap();
        jsonMapCodec.values = m;
        ((LinkedHashMap) jsonMapCodec.values).putAll(map);
        ((LinkedHashMap) jsonMapCodec.values).putAll(extras);
        Map payload = (Map) jsonMapCodec.values;
        sink.success(payload);
    }
}
