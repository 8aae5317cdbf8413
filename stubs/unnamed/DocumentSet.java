// Stand-in for Firestore's DocumentSet: the documents of a view, each under its key (byKey maps a
// DocKey to its StoredDocument).
package unnamed;

public final class DocumentSet {
    public final SortedMapNode byKey;

    public DocumentSet(SortedMapNode byKey) {
        this.byKey = byKey;
    }

    public int size() {
        return byKey.size();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DocumentSet && byKey.equals(((DocumentSet) obj).byKey);
    }

    @Override
    public int hashCode() {
        return byKey.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentSet " + byKey;
    }
}
