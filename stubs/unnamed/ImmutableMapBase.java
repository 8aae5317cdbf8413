// Stand-in for Guava's RegularImmutableMap: a map that cannot be changed, kept as its entries in
// order.
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImmutableMapBase extends AbstractMap {
    /** The entries (Map.Entry), in order. */
    public final List entries;

    public ImmutableMapBase(List entries) {
        this.entries = Collections.unmodifiableList(entries);
    }

    @Override
    public Object get(Object key) {
        // A linear scan over the entries in order, where Guava's RegularImmutableMap looks the key
        // up in a hash table.
        for (Object item : entries) {
            Map.Entry entry = (Map.Entry) item;
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public Set entrySet() {
        return new EntrySetView(this);
    }
}
