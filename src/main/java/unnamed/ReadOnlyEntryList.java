/*
 * Random-access read-only List view over a ByteString array: its size is the array length, and get
 * indexes the array directly, so an out-of-range index throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;
import okio.ByteString;

public final class ReadOnlyEntryList extends AbstractList implements RandomAccess {
    public final ByteString[] entries;
    public final int[] indices;

    public ReadOnlyEntryList(ByteString[] entries, int[] indices) {
        super();
        this.entries = entries;
        this.indices = indices;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-ByteString arguments, null included, are answered here with false before the
        // inherited linear scan runs; indexOf and lastIndexOf below do the same, returning -1.
        return obj instanceof ByteString && super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        return this.entries[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }
}
