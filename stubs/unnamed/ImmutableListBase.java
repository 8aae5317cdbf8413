// Stand-in for Guava's ImmutableList: a list that cannot be changed, with reversed and sub-list views
// and read-only iterators. The int tells the merged role apart (3: ReversedList; 0: the others).
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Objects;

public abstract class ImmutableListBase extends AbstractList {
    public final int kind;

    public ImmutableListBase(int kind) {
        this.kind = kind;
    }

    /** The list in reverse order, as a view. */
    public ImmutableListBase reverse() {
        return size() <= 1 ? this : new ReversedList(this);
    }

    /** The elements from fromIndex up to toIndex, as a view. */
    @Override
    public ImmutableListBase subList(final int fromIndex, int toIndex) {
        Objects.checkFromToIndex(fromIndex, toIndex, size());
        final int length = toIndex - fromIndex;
        // An empty range gives a fresh view of length 0 here, where Guava returns its shared empty
        // list.
        if (length == size()) {
            return this;
        }
        final ImmutableListBase whole = this;
        return new ImmutableListBase(0) {
            @Override
            public Object get(int index) {
                Objects.checkIndex(index, length);
                return whole.get(index + fromIndex);
            }

            @Override
            public int size() {
                return length;
            }
        };
    }

    @Override
    public ReadOnlyIterator listIterator(int index) {
        return new ReadOnlyIterator(this, index);
    }

    @Override
    public ReadOnlyIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }
}
