// Stand-in for the realtime database's QuerySpec: a location and its query parameters (in their
// wire form; no parameters is the default query, which loads the whole location).
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class QuerySpec {
    public final DataPath value;
    public final Map params;

    public QuerySpec(DataPath value, Map params) {
        this.value = value;
        this.params = params;
    }

    /** The default query at path. */
    public static QuerySpec of(DataPath path) {
        return new QuerySpec(path, Collections.emptyMap());
    }

    public boolean isDefault() {
        return params.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof QuerySpec)) {
            return false;
        }
        QuerySpec other = (QuerySpec) obj;
        return value.toString().equals(other.value.toString()) && params.equals(other.params);
    }

    @Override
    public int hashCode() {
        return value.toString().hashCode() * 31 + params.hashCode();
    }

    @Override
    public String toString() {
        return value + ":" + params;
    }
}
