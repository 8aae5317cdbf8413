// Stand-in for Firestore's ResourcePath (named DocumentField in this app): a slash-separated path
// of a collection or document, ordered segment by segment.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DocumentField implements Comparable<DocumentField> {
    public final List<String> segments;

    public DocumentField(List<String> segments) {
        this.segments = segments;
    }

    public static DocumentField fromString(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            // Empty parts between slashes are dropped here; Firestore's ResourcePath.fromString
            // throws IllegalArgumentException when the path contains "//".
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return new DocumentField(parts);
    }

    public int length() {
        return segments.size();
    }

    public String getSegment(int index) {
        return segments.get(index);
    }

    public String canonicalString() {
        return String.join("/", segments);
    }

    @Override
    public int compareTo(DocumentField other) {
        int n = Math.min(segments.size(), other.segments.size());
        for (int i = 0; i < n; i++) {
            int c = segments.get(i).compareTo(other.segments.get(i));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(segments.size(), other.segments.size());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DocumentField && segments.equals(((DocumentField) obj).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return canonicalString();
    }
}
