/*
 * An iterable of ints whose iterator is a RangeIterator over the stored bounds and step.
 */
package unnamed;

import java.util.Iterator;

/** The ints from start to end (both included) by step. */
public final class IndexRange implements Iterable<Integer> {
    public final int start;
    public final int end;
    public final int step;

    public IndexRange(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new RangeIterator(start, end, step);
    }

    @Override
    public String toString() {
        // A negative step prints as "downTo" with the step's magnitude: (10, 0, -2) gives "10
        // downTo 0 step 2".
        return step > 0 ? start + ".." + end + " step " + step : start + " downTo " + end + " step " + -step;
    }
}
