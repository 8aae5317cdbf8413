// Stand-in for the cloud_firestore plugin's PigeonQuerySnapshot (renamed in this app): the documents'
// paths and data.
package unnamed;

import java.util.List;
import java.util.Map;

public final class SnapshotMessage {
    public final List<String> paths;
    public final List<Map<String, Object>> documents;

    public SnapshotMessage(List<String> paths, List<Map<String, Object>> documents) {
        this.paths = paths;
        this.documents = documents;
    }
}
