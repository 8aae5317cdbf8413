/*
 * Thin wrapper over ArrayDeque that copies its size into count after each add or remove. It never
 * trims itself; only callers keep the bound.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/** The last lines spoken (CallHub.spokenLines); CallHub trims it to 20. */
public final class BoundedDeque implements Iterable {
    public final ArrayDeque items = new ArrayDeque();
    public int count;

    public void addLast(Object item) {
        items.addLast(item);
        count = items.size();
    }

    public Object removeFirst() {
        // When empty, this throws NoSuchElementException and count stays as it was.
        Object item = items.removeFirst();
        count = items.size();
        return item;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }
}
