// Stand-in for the cloud_firestore plugin's Pigeon converters (renamed in this app): the source
// (0 default, 1 server, 2 cache), the server-timestamp behaviour, and a query snapshot as the
// message Dart reads.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PigeonConverters {
    private PigeonConverters() {
    }

    public static int toSource(String source) {
        if ("server".equals(source)) {
            return 1;
        }
        return "cache".equals(source) ? 2 : 0;
    }

    public static String toTimestampBehavior(String behavior) {
        return behavior == null ? "none" : behavior;
    }

    /**
     * timestampBehavior is ignored here, while the cloud_firestore plugin reads each document's
     * data with that server-timestamp behaviour.
     */
    public static SnapshotMessage toSnapshotMessage(QuerySnapshotValue snapshot, String timestampBehavior) {
        List<String> paths = new ArrayList<>();
        List<Map<String, Object>> documents = new ArrayList<>();
        for (FirestoreDocument doc : snapshot.documents) {
            paths.add(doc.path);
            documents.add(doc.getData());
        }
        return new SnapshotMessage(paths, documents);
    }
}
