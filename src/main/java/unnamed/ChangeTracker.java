package unnamed;

import java.util.HashMap;

/**
 * Folds successive changes to the same document key into one net change.
 */
public final class ChangeTracker {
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
    public final HashMap changesByKey;


    /**
     * ADDED then REMOVED cancels out. ADDED then MODIFIED stays ADDED. MODIFIED then REMOVED keeps
     * the earlier document. REMOVED then ADDED becomes MODIFIED. METADATA keeps the earlier type
     * with the new document. Any other pair is rejected.
     */
    public void recordChange(q00 q) {
        StoredDocument document = q.b;
        DocKey key = document.key;
        q00 existing = (q00) this.changesByKey.get(key);
        if (existing == null) {
           this.changesByKey.put(key, q);
            return;
        }

        p00 existingType = existing.a;
        p00 type = q.a;
        p00 metadata = p00.METADATA;
        if (type != p00.ADDED && existingType == metadata) {
            this.changesByKey.put(key, q);
        } else if (type == metadata && existingType != p00.REMOVED) {
            this.changesByKey.put(key, new q00(existingType, document));
        } else if (type == p00.MODIFIED && existingType == p00.MODIFIED) {
            this.changesByKey.put(key, new q00(p00.MODIFIED, document));
        } else if (type == p00.MODIFIED && existingType == p00.ADDED) {
            this.changesByKey.put(key, new q00(p00.ADDED, document));
        } else if (type == p00.REMOVED && existingType == p00.ADDED) {
            this.changesByKey.remove(key);
        } else if (type == p00.REMOVED && existingType == p00.MODIFIED) {
            this.changesByKey.put(key, new q00(p00.REMOVED, existing.b));
        } else if (type == p00.ADDED && existingType == p00.REMOVED) {
            this.changesByKey.put(key, new q00(p00.MODIFIED, document));
        } else {
            sh.z("Unsupported combination of changes %s after %s", type, existingType);
            throw null;
        }
    }
}
