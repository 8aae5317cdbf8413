// Stand-in for the Firebase database-collection ArraySortedMap: an immutable sorted map kept as two
// parallel arrays, keys in comparator order; lookups are binary searches.
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ArrayNode implements SortedMapNode {
    public final Comparator comparator;
    public final Object[] keys;
    public final Object[] values;

    /** keys must already be sorted by comparator; values[i] belongs to keys[i]. */
    public ArrayNode(Comparator comparator, Object[] keys, Object[] values) {
        this.comparator = comparator;
        this.keys = keys;
        this.values = values;
    }

    private int find(Object key) {
        return Arrays.binarySearch(keys, key, comparator);
    }

    @Override
    public SortedMapNode removeKey(Object key) {
        int index = find(key);
        if (index < 0) {
            return this;
        }
        Object[] newKeys = new Object[keys.length - 1];
        Object[] newValues = new Object[values.length - 1];
        System.arraycopy(keys, 0, newKeys, 0, index);
        System.arraycopy(keys, index + 1, newKeys, index, keys.length - index - 1);
        System.arraycopy(values, 0, newValues, 0, index);
        System.arraycopy(values, index + 1, newValues, index, values.length - index - 1);
        return new ArrayNode(comparator, newKeys, newValues);
    }

    @Override
    public Iterator iterFrom(Bound bound) {
        int index = find(bound.key);
        return entriesFrom(index < 0 ? -index - 1 : index).iterator();
    }

    @Override
    public Object lookup(Object key) {
        int index = find(key);
        return index < 0 ? null : values[index];
    }

    @Override
    public boolean containsKey(Object key) {
        return find(key) >= 0;
    }

    @Override
    public int size() {
        return keys.length;
    }

    @Override
    public Iterator iterator() {
        return entriesFrom(0).iterator();
    }

    private List entriesFrom(int start) {
        List entries = new ArrayList();
        for (int i = start; i < keys.length; i++) {
            entries.add(new AbstractMap.SimpleImmutableEntry(keys[i], values[i]));
        }
        return entries;
    }

    @Override
    public boolean equals(Object obj) {
        // Only another ArrayNode can be equal to this stub. Firebase's ImmutableSortedMap.equals
        // also accepts other ImmutableSortedMap kinds, such as a tree-backed map, when the
        // comparator and entries match.
        if (!(obj instanceof ArrayNode)) {
            return false;
        }
        ArrayNode other = (ArrayNode) obj;
        return comparator.equals(other.comparator) && Arrays.equals(keys, other.keys) && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        int result = comparator.hashCode();
        for (Object entry : entriesFrom(0)) {
            result = 31 * result + entry.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return entriesFrom(0).toString();
    }
}
