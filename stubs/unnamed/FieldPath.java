// Stand-in for Firestore's model FieldPath: the dot-separated path of a field inside a document.
package unnamed;

import java.util.List;

public final class FieldPath {
    public final List<String> segments;

    public FieldPath(List<String> segments) {
        this.segments = segments;
    }

    /**
     * Segments are joined without the backtick quoting that Firestore's canonicalString adds to
     * non-identifier segments.
     */
    public String name() {
        return String.join(".", segments);
    }

    /** A field reference value naming this path. */
    public ValueProto toValue() {
        ValueProto value = new ValueProto();
        value.kind = "field_reference";
        value.value = name();
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FieldPath && segments.equals(((FieldPath) obj).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return name();
    }
}
