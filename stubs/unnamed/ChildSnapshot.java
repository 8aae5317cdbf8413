// Stand-in for the realtime database's DataSnapshot (named ChildSnapshot in this app): the key,
// value and priority read at a location. A map value's keys are its children.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChildSnapshot {
    public final String key;
    public final Object value;
    public final Object priority;

    public ChildSnapshot(String key, Object value, Object priority) {
        this.key = key;
        this.value = value;
        this.priority = priority;
    }

    public List<String> childKeys() {
        List<String> keys = new ArrayList<>();
        if (value instanceof Map) {
            // Keys come in the map's order, while a real DataSnapshot orders its children by the
            // query's index.
            for (Object k : ((Map) value).keySet()) {
                keys.add(String.valueOf(k));
            }
        }
        return keys;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
