package unnamed;

import java.util.RandomAccess;

public final class ReadOnlyEntryList extends AbstractEntryList implements RandomAccess {
    public final EntryItem[] entries;
    public final int[] indices;

    public ReadOnlyEntryList(EntryItem[] entries, int[] indices) {
        super(0);
        this.entries = entries;
        this.indices = indices;
    }

    @Override
    public final boolean contains(Object obj) {
        return obj instanceof EntryItem && super.contains((EntryItem) obj);
    }

    @Override
    public final Object get(int i) {
        return this.entries[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof EntryItem)) {
            return -1;
        }
        return super.indexOf((EntryItem) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof EntryItem)) {
            return -1;
        }
        return super.lastIndexOf((EntryItem) obj);
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }
}
