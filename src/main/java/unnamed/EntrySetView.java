/*
 * Read-only set view over a map's entries. Iteration goes through the list view built by
 * createAsList. Membership looks up the entry's key in the map and compares the stored value. Size
 * comes from the map's entries collection.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends ImmutableSetBase {

    public final ImmutableMapBase map;

    public EntrySetView(ImmutableMapBase map) {
        super(3);
        this.map = map;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableListBase createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            Object v = this.map.get(entry.getKey());
            // A null mapped value never matches, so an entry whose value is null is reported as
            // absent.
            return v != null && v.equals(entry.getValue());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return SetUtil.hashCodeOf(map.entrySet());
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.entries.size();
    }
}
