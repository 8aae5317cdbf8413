// Stand-in for Guava's RegularImmutableAsList over a map's entry set: the entries as a list.
package unnamed;

public final class EntryListView extends ImmutableListBase {
    public final EntrySetView set;

    public EntryListView(EntrySetView set) {
        super(0);
        this.set = set;
    }

    @Override
    public Object get(int index) {
        return set.map.entries.get(index);
    }

    @Override
    public int size() {
        return set.map.entries.size();
    }
}
