// Stand-in for Firestore's local Document (shortened to StoredDocument in this app): its key and
// whether it has writes not yet acknowledged by the server.
package unnamed;

public class StoredDocument {
    public final DocKey key;
    public final boolean pendingWrites;
    /** The document's fields; null when the document does not exist (a deleted or missing one). */
    public final java.util.Map<String, Object> data;

    public StoredDocument(DocKey key, boolean pendingWrites) {
        this(key, new java.util.HashMap<>(), pendingWrites);
    }

    public StoredDocument(DocKey key, java.util.Map<String, Object> data, boolean pendingWrites) {
        this.key = key;
        this.data = data;
        this.pendingWrites = pendingWrites;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean hasPendingWrites() {
        return pendingWrites;
    }
}
