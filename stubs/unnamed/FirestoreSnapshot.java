// Stand-in for Firestore's DocumentSnapshot: the firestore, the key, the document (null when
// missing) and where it came from.
package unnamed;

public class FirestoreSnapshot {
    public final Object firestore;
    public final Object key;
    public final StoredDocument document;
    public final boolean fromCache;
    public final boolean hasPendingWrites;

    public FirestoreSnapshot(Object firestore, Object key, StoredDocument document, boolean fromCache, boolean hasPendingWrites) {
        this.firestore = firestore;
        this.key = key;
        this.document = document;
        this.fromCache = fromCache;
        this.hasPendingWrites = hasPendingWrites;
    }
}
