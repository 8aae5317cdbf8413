/*
 * Merges successive document view changes into one change per document key in changesByKey. Each
 * call to recordChange looks up the earlier change for the key and keeps or replaces it, or drops
 * it, according to the pair of change types. The order of calls matters: changes must be recorded
 * in the order they happened.
 */
package unnamed;

import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.DocumentViewChange.Type;
import com.google.firebase.firestore.util.Assert;

import java.util.HashMap;

public final class ChangeTracker {
    /**
     * Both values of variant produce the same empty map.
     */
    public ChangeTracker(int variant) {
        switch (variant) {
            case 1:
                this.changesByKey = new HashMap();
                return;
            default:
                this.changesByKey = new HashMap();
                return;
        }
    }


    public static volatile ChangeTracker INSTANCE;
    /**
     * Keyed by the document's DocKey; values are DocumentViewChange.
     */
    public final HashMap changesByKey;


    public void recordChange(DocumentViewChange q) {
        StoredDocument document = q.getDocument();
        DocKey key = document.key;
        DocumentViewChange existing = (DocumentViewChange) this.changesByKey.get(key);
        if (existing == null) {
           this.changesByKey.put(key, q);
            return;
        }

        Type existingType = existing.getType();
        Type type = q.getType();
        Type metadata = Type.METADATA;
        // A non-ADDED change replaces a pending METADATA one outright.
        if (type != Type.ADDED && existingType == metadata) {
            this.changesByKey.put(key, q);
        } else if (type == metadata && existingType != Type.REMOVED) {
            this.changesByKey.put(key, new DocumentViewChange(existingType, document));
        } else if (type == Type.MODIFIED && existingType == Type.MODIFIED) {
            this.changesByKey.put(key, new DocumentViewChange(Type.MODIFIED, document));
        } else if (type == Type.MODIFIED && existingType == Type.ADDED) {
            this.changesByKey.put(key, new DocumentViewChange(Type.ADDED, document));
        } else if (type == Type.REMOVED && existingType == Type.ADDED) {
            // ADDED then REMOVED cancels out, leaving no entry for the key.
            this.changesByKey.remove(key);
        } else if (type == Type.REMOVED && existingType == Type.MODIFIED) {
            // MODIFIED then REMOVED keeps the earlier document.
            this.changesByKey.put(key, new DocumentViewChange(Type.REMOVED, existing.getDocument()));
        } else if (type == Type.ADDED && existingType == Type.REMOVED) {
            // REMOVED then ADDED becomes MODIFIED; MODIFIED after ADDED stays ADDED.
            this.changesByKey.put(key, new DocumentViewChange(Type.MODIFIED, document));
        } else {
            Assert.fail("Unsupported combination of changes %s after %s", type, existingType);
            throw null;
        }
    }
}
