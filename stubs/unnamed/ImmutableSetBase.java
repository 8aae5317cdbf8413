// Stand-in for Guava's ImmutableSet: a set that cannot be changed, with its elements also as a list
// (asList, made once by createAsList). The int tells the merged role apart (3: EntrySetView).
package unnamed;

import java.util.AbstractSet;

public abstract class ImmutableSetBase extends AbstractSet {
    public final int kind;
    private ImmutableListBase asList;

    public ImmutableSetBase(int kind) {
        this.kind = kind;
    }

    public abstract ReadOnlyIterator readOnlyIterator();

    public abstract ImmutableListBase createAsList();

    public ImmutableListBase asList() {
        ImmutableListBase list = asList;
        if (list == null) {
            list = createAsList();
            asList = list;
        }
        return list;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }
}
