// Stand-in for the realtime database's Path (renamed in this app): a slash-separated location such
// as "live/<id>".
package unnamed;

public final class DataPath {
    public final String path;

    public DataPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }

    /** The root location, with no segments. */
    public static final DataPath EMPTY = new DataPath("");

    /** The non-empty parts between the slashes, split as DocumentField.fromString splits them. */
    private String[] segments() {
        return DocumentField.fromString(path).segments.toArray(new String[0]);
    }

    public boolean isEmpty() {
        return segments().length == 0;
    }

    /** This path without its first segment (the path below the first child). */
    public DataPath popFront() {
        String[] parts = segments();
        if (parts.length == 0) {
            return EMPTY;
        }
        return new DataPath(String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length)));
    }
}
