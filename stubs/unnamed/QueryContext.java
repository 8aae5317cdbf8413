// Stand-in for Firestore's pipeline InternalOptions (named QueryContext in this app): a stage's
// options by name (value), EMPTY when there are none.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class QueryContext {
    public static final QueryContext EMPTY = new QueryContext(Collections.emptyMap());

    public final Map<String, ValueProto> value;

    public QueryContext(Map<String, ValueProto> value) {
        this.value = Collections.unmodifiableMap(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof QueryContext && value.equals(((QueryContext) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
