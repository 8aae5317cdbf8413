// Stand-in for Firestore's RemoteDocumentCache (in memory): the documents as the server last sent
// them, by key.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DocumentSource {
    public final Map<DocKey, StoredDocument> documents = new HashMap<>();

    /** The cached documents among keys; a key with no cached document is left out. */
    public synchronized Map<DocKey, StoredDocument> getAll(Set keys) {
        Map<DocKey, StoredDocument> found = new HashMap<>();
        for (Object key : keys) {
            StoredDocument document = documents.get(key);
            if (document != null) {
                found.put((DocKey) key, document);
            }
        }
        return found;
    }
}
