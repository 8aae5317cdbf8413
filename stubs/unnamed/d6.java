// Stand-in for Kotlin's sequenceOf (library fragment d6.k0), handing on to StringListUtils.listOf.
package unnamed;

import java.util.Iterator;

public final class d6 {
    private d6() {
    }

    public static dz1 k0(Object[] elements) {
        DocumentStream stream = StringListUtils.listOf(elements);
        return new dz1() {
            @Override
            public Iterator iterator() {
                return stream.iterator();
            }
        };
    }
}
