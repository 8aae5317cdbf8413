// Stand-in for Firestore's LocalDocumentsView (in memory): each document as the app sees it, the
// server's version (documentSource) with local writes laid over it. applyChanges lays the given
// documents over the view again; computeViews reads the view of the keys.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DocumentsView {
    public final DocumentSource documentSource;
    public final Map<DocKey, StoredDocument> localViews = new HashMap<>();

    public DocumentsView(DocumentSource documentSource) {
        this.documentSource = documentSource;
    }

    public synchronized void applyChanges(Map<DocKey, StoredDocument> documents) {
        localViews.putAll(documents);
    }

    public synchronized Map<DocKey, StoredDocument> computeViews(Set keys) {
        Map<DocKey, StoredDocument> views = new HashMap<>();
        Map<DocKey, StoredDocument> remote = documentSource.getAll(keys);
        for (Object key : keys) {
            StoredDocument view = localViews.containsKey(key) ? localViews.get(key) : remote.get(key);
            if (view != null) {
                views.put((DocKey) key, view);
            }
        }
        return views;
    }
}
