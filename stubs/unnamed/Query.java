// Stand-in for Firestore's core Query, as a view snapshot holds it: the collection path it reads
// and its collection group (null for a plain collection query).
package unnamed;

import java.util.Objects;

public final class Query {
    public final DocumentField path;
    public final String collectionGroup;

    public Query(DocumentField path, String collectionGroup) {
        this.path = path;
        this.collectionGroup = collectionGroup;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Query)) {
            return false;
        }
        Query other = (Query) obj;
        return path.equals(other.path) && Objects.equals(collectionGroup, other.collectionGroup);
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 31 + Objects.hashCode(collectionGroup);
    }

    @Override
    public String toString() {
        return "Query(" + path + (collectionGroup != null ? " collectionGroup=" + collectionGroup : "") + ")";
    }
}
