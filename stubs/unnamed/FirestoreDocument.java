// Stand-in for Cloud Firestore's DocumentSnapshot (renamed in this app): a copy of one document's
// fields at the time it was read, or no data when the document does not exist.
package unnamed;

import java.util.Map;

public final class FirestoreDocument {
    public final String path;
    public final Map<String, Object> data;

    public FirestoreDocument(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * A dotted path such as "a.b" is looked up here as one top-level key, unlike Firestore, which
     * reads the nested field it names.
     */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
