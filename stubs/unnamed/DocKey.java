// Stand-in for Firestore's DocumentKey (named DocKey in this app): the path of one document, whose
// collection group is the id of the collection it sits in.
package unnamed;

public final class DocKey implements Comparable<DocKey> {
    public final DocumentField path;

    public DocKey(DocumentField path) {
        if (path.length() % 2 != 0) {
            // This stub throws IllegalArgumentException; Firestore's DocumentKey fails through
            // hardAssert with an AssertionError instead.
            throw new IllegalArgumentException("Not a document key path: " + path);
        }
        this.path = path;
    }

    public static DocKey fromPathString(String path) {
        return new DocKey(DocumentField.fromString(path));
    }

    public DocumentField getPath() {
        return path;
    }

    public String collectionGroup() {
        return path.getSegment(path.length() - 2);
    }

    @Override
    public int compareTo(DocKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DocKey && path.equals(((DocKey) obj).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
