// Stand-in for Kotlin's Array.asSequence (named ArrayExtensions.asStream in this app): a sequence
// that reads the array itself each time it is iterated.
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class ArrayExtensions {
    private ArrayExtensions() {
    }

    public static DocumentStream asStream(Object[] array) {
        return new DocumentStream() {
            @Override
            public Iterator iterator() {
                return Arrays.asList(array).iterator();
            }
        };
    }
}
