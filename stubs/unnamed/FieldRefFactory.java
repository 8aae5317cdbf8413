// Stand-in for Firestore's FieldPath (shortened to FieldRefFactory in this app): a field path
// read from dot-separated text; ref holds its segments.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FieldRefFactory {
    public final List<String> ref;

    public FieldRefFactory(List<String> ref) {
        this.ref = ref;
    }

    public static FieldRefFactory forName(String dotted) {
        // There is no check here for '~', '*', '/', '[' or ']', which Firestore rejects.
        if (dotted.isEmpty() || dotted.startsWith(".") || dotted.endsWith(".") || dotted.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + dotted + ")");
        }
        return new FieldRefFactory(Collections.unmodifiableList(Arrays.asList(dotted.split("\\."))));
    }
}
