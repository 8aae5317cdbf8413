// Stand-in for cloud_firestore's Pigeon PigeonQuerySnapshot (named EncodedSnapshot in this app): a
// query snapshot as it is sent to Dart (documents, document changes, metadata).
package unnamed;

import java.util.List;
import java.util.Map;

public final class EncodedSnapshot {
    public final List<Map<String, Object>> documents;
    public final List<Map<String, Object>> documentChanges;
    public final Map<String, Object> metadata;

    public EncodedSnapshot(List<Map<String, Object>> documents, List<Map<String, Object>> documentChanges, Map<String, Object> metadata) {
        this.documents = documents;
        this.documentChanges = documentChanges;
        this.metadata = metadata;
    }
}
