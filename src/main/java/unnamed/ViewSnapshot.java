/*
 * Immutable record of one query's result change: the query, the document sets before and after,
 * the list of document changes, mutatedKeys, and flags for isFromCache, didSyncStateChange,
 * excludesMetadataChanges and hasCachedResults. Equality and hashing cover every field, and
 * toString prints the mutatedKeys count rather than the keys.
 */
package unnamed;

import java.util.ArrayList;

public final class ViewSnapshot {
    public final ArrayList docChanges;
    public final DocumentSet newDocs;
    public final DocumentSet oldDocs;
    public final Query query;
    public final PersistentSortedSet mutatedKeys;
    public final boolean didSyncStateChange;
    public final boolean excludesMetadataChanges;
    public final boolean hasCachedResults;
    public final boolean isFromCache;

    public ViewSnapshot(Query query, DocumentSet oldDocs, DocumentSet newDocs, ArrayList docChanges, boolean isFromCache, PersistentSortedSet mutatedKeys, boolean didSyncStateChange, boolean excludesMetadataChanges, boolean hasCachedResults) {
        this.query = query;
        this.oldDocs = oldDocs;
        this.newDocs = newDocs;
        this.docChanges = docChanges;
        this.isFromCache = isFromCache;
        this.mutatedKeys = mutatedKeys;
        this.didSyncStateChange = didSyncStateChange;
        this.excludesMetadataChanges = excludesMetadataChanges;
        this.hasCachedResults = hasCachedResults;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ViewSnapshot) {
            ViewSnapshot other = (ViewSnapshot) object;
            // The boolean flags are compared first as cheap checks and the change list last; all
            // nine fields must match.
            if (this.isFromCache == other.isFromCache && this.didSyncStateChange == other.didSyncStateChange && this.excludesMetadataChanges == other.excludesMetadataChanges && this.query.equals(other.query) && this.mutatedKeys.equals(other.mutatedKeys) && this.oldDocs.equals(other.oldDocs) && this.newDocs.equals(other.newDocs) && this.hasCachedResults == other.hasCachedResults) {
                return this.docChanges.equals(other.docChanges);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field to the running value and multiplies by 31, with booleans
        // counting as 1 or 0; mutatedKeys contributes through its root's hash.
        int result = this.query.hashCode() * 31;
        result = (this.oldDocs.hashCode() + result) * 31;
        result = (this.newDocs.hashCode() + result) * 31;
        result = (this.docChanges.hashCode() + result) * 31;
        // e.g. if the value before the last flag is h, hasCachedResults true yields h * 31 + 1 and
        // false yields h * 31; int overflow simply wraps.
        return ((((this.mutatedKeys.root.hashCode() + result) * 31 + (this.isFromCache ? 1 : 0)) * 31 + (this.didSyncStateChange ? 1 : 0)) * 31 + (this.excludesMetadataChanges ? 1 : 0)) * 31 + (this.hasCachedResults ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Only the size of mutatedKeys' root is printed, not the keys themselves.
        return "ViewSnapshot(" + this.query + ", " + this.oldDocs + ", " + this.newDocs + ", " + this.docChanges + ", isFromCache=" + this.isFromCache + ", mutatedKeys=" + this.mutatedKeys.root.size() + ", didSyncStateChange=" + this.didSyncStateChange + ", excludesMetadataChanges=" + this.excludesMetadataChanges + ", hasCachedResults=" + this.hasCachedResults + ")";
    }
}
