// Stand-in for Cloud Firestore's UserDataReader (renamed in this app): checks the fields of an
// update before it is written. Field names must be non-empty; values are kept as given, the
// ServerValues.TIMESTAMP marker included, which the write replaces with the time of writing.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserDataReader {
    public Map<String, Object> parseUpdateData(Map data) {
        LinkedHashMap<String, Object> parsed = new LinkedHashMap<>();
        for (Object entry : data.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (!(e.getKey() instanceof String) || ((String) e.getKey()).isEmpty()) {
                throw new IllegalArgumentException("Invalid field path: " + e.getKey());
            }
            // A dotted key stays one flat field here, where Firestore reads it as a path into
            // nested maps.
            parsed.put((String) e.getKey(), e.getValue());
        }
        return parsed;
    }
}
