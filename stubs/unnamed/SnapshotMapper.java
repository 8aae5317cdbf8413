// Stand-in for cloud_firestore's PigeonParser: document and query snapshots in the form they are
// sent to Dart. Values are handed on as the plain values their ValueProtos hold; options (the
// server-timestamp behaviour) has nothing to change, as no pending server timestamps are kept.
package unnamed;

import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.DocumentViewChange.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the maps sent to Dart for one document or for a query view. Each document becomes its
 * path, data and metadata, with the data unwrapped recursively from ValueProto and ArrayProto into
 * plain maps and lists. Changes of type METADATA are left out of the change list.
 */
public final class SnapshotMapper {
    private SnapshotMapper() {
    }

    private static Object plain(Object value) {
        if (value instanceof ValueProto) {
            return plain(((ValueProto) value).value);
        }
        if (value instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Object entry : ((Map) value).entrySet()) {
                out.put(((Map.Entry) entry).getKey(), plain(((Map.Entry) entry).getValue()));
            }
            return out;
        }
        if (value instanceof ArrayProto) {
            List<Object> out = new ArrayList<>();
            for (ValueProto element : ((ArrayProto) value).values) {
                out.add(plain(element));
            }
            return out;
        }
        return value;
    }

    private static Map<String, Object> metadata(boolean pendingWrites, boolean fromCache) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("hasPendingWrites", pendingWrites);
        metadata.put("isFromCache", fromCache);
        return metadata;
    }

    private static Map<String, Object> document(Object key, StoredDocument document, boolean pendingWrites, boolean fromCache) {
        Map<String, Object> map = new HashMap<>();
        map.put("path", String.valueOf(key));
        map.put("data", document != null && document.exists() ? plain(document.data) : null);
        map.put("metadata", metadata(pendingWrites, fromCache));
        return map;
    }

    public static Map<String, Object> documentToMap(FirestoreSnapshot snapshot, Object options) {
        return document(snapshot.key, snapshot.document, snapshot.hasPendingWrites, snapshot.fromCache);
    }

    public static EncodedSnapshot changesToMap(DocumentChanges changes, Object options) {
        SnapshotView view = changes.snapshot;
        List<Map<String, Object>> documents = new ArrayList<>();
        for (Object entry : view.documents.byKey) {
            StoredDocument doc = (StoredDocument) ((Map.Entry) entry).getValue();
            documents.add(document(doc.key, doc, view.mutatedKeys.keys.contains(doc.key), view.fromCache));
        }
        List<Map<String, Object>> documentChanges = new ArrayList<>();
        for (DocumentViewChange change : view.changes) {
            if (change.getType() == Type.METADATA) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("type", change.getType().name());
            map.put("document", document(change.getDocument().key, change.getDocument(), view.mutatedKeys.keys.contains(change.getDocument().key), view.fromCache));
            documentChanges.add(map);
        }
        return new EncodedSnapshot(documents, documentChanges, metadata(!view.mutatedKeys.keys.isEmpty(), view.fromCache));
    }
}
