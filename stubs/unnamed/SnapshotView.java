// Stand-in for Firestore's ViewSnapshot as a query listener receives it: the documents, the changes
// since the last snapshot (DocumentViewChanges), whether it came from the cache, and the keys with
// pending writes.
package unnamed;

import com.google.firebase.firestore.core.DocumentViewChange;

import java.util.List;

public final class SnapshotView {
    public final DocumentSet documents;
    public final List<DocumentViewChange> changes;
    public final boolean fromCache;
    public final MutatedKeySet mutatedKeys;

    public SnapshotView(DocumentSet documents, List<DocumentViewChange> changes, boolean fromCache, MutatedKeySet mutatedKeys) {
        this.documents = documents;
        this.changes = changes;
        this.fromCache = fromCache;
        this.mutatedKeys = mutatedKeys;
    }
}
