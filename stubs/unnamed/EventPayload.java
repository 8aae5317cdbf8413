// Stand-in for the firebase_database plugin's FlutterDataSnapshotPayload: the map a snapshot is
// sent to Dart as, {"snapshot": {key, value, priority, childKeys}}; callers add entries to values.
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventPayload {
    public Map values;

    public EventPayload(ChildSnapshot snapshot) {
        Map<String, Object> snapshotMap = new HashMap<>();
        snapshotMap.put("key", snapshot.key);
        snapshotMap.put("value", snapshot.value);
        snapshotMap.put("priority", snapshot.priority);
        snapshotMap.put("childKeys", snapshot.childKeys());
        LinkedHashMap payload = new LinkedHashMap();
        payload.put("snapshot", snapshotMap);
        this.values = payload;
    }
}
