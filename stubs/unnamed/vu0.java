// Stand-in for Firestore's pipeline InternalOptions (library fragment vu0): a stage's options by
// name (a); b is the empty set of options. The same thing as QueryContext.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class vu0 {
    public static final vu0 b = new vu0(Collections.emptyMap());

    public final Map<String, ValueProto> a;

    public vu0(Map<String, ValueProto> a) {
        this.a = Collections.unmodifiableMap(a);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof vu0 && a.equals(((vu0) obj).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
