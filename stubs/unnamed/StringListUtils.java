// Stand-in for Kotlin's sequenceOf (named StringListUtils.listOf in this app): a sequence over the
// given elements.
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class StringListUtils {
    private StringListUtils() {
    }

    public static DocumentStream listOf(Object[] elements) {
        Object[] copy = elements.clone();
        return new DocumentStream() {
            @Override
            public Iterator iterator() {
                return Arrays.asList(copy).iterator();
            }
        };
    }
}
