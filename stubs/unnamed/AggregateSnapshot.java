// Stand-in for Cloud Firestore's AggregateQuerySnapshot (renamed in this app): the count and the
// values by the aggregate fields' aliases.
package unnamed;

import java.util.Map;

public final class AggregateSnapshot {
    public final Map<String, Object> values;

    public AggregateSnapshot(Map<String, Object> values) {
        this.values = values;
    }

    public long count() {
        Object count = values.get("count");
        return count instanceof Number ? ((Number) count).longValue() : 0L;
    }

    public Object value(KeyHandle field) {
        return values.get(field.alias);
    }

    public Object average(KeyHandle field) {
        return values.get(field.alias);
    }
}
