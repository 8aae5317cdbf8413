// Stand-in for the Firebase database-collection ImmutableSortedSet's WrappedEntryIterator: walks a
// sorted map's entries; kind 1 hands on each entry's key, any other kind the entry itself.
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class TreeIterator implements Iterator {
    public final Iterator entries;
    public final int kind;

    public TreeIterator(Iterator entries, int kind) {
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Object entry = entries.next();
        return kind == 1 ? ((Map.Entry) entry).getKey() : entry;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove called on immutable collection");
    }
}
