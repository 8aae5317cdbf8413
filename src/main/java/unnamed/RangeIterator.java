/*
 * Iterates an arithmetic progression of chars (kind 0) or ints (kind 1) from start toward end by
 * step, yielding end itself as the last element. hasMore is computed once from the sign of step,
 * and next or nextInt clears it when the cursor lands exactly on end.
 */
package unnamed;

import java.util.Iterator;

/** Iterator over a char or int progression with a fixed step. */
public final class RangeIterator implements Iterator, RangeMarker {
    public final int kind;
    public final int step;
    public final int end;
    public boolean hasMore;
    public int cursor;

    public RangeIterator(char start, char end, int step) {
        this.kind = 0;
        this.step = step;
        this.end = end;
        // An empty range parks the cursor on end with hasMore false, so the first call to next
        // throws through ExhaustedIterators.throwNoSuchElement.
        this.hasMore = step > 0 ? (int) start <= (int) end : (int) start >= (int) end;
        this.cursor = this.hasMore ? (int) start : (int) end;
    }

    public RangeIterator(int start, int end, int step) {
        this.kind = 1;
        this.step = step;
        this.end = end;
        this.hasMore = step > 0 ? start <= end : start >= end;
        this.cursor = this.hasMore ? start : end;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {

            case 0:
                return this.hasMore;

            default:
                return this.hasMore;

        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                int value = cursor;
                if (value == end) {
                    if (!hasMore) {
                        ExhaustedIterators.throwNoSuchElement();
                        return null;
                    }
                    hasMore = false;
                } else {
                    cursor = value + step;
                }
                // The int cursor is narrowed back to a char for kind 0.
                return (char) value;

            default:
                return this.nextInt();
        }
    }

    public int nextInt() {
        int value = cursor;
        // Example: start 1, end 7, step 3 yields 1, 4, 7. The last element is detected only by
        // equality, so end must be a value the steps reach exactly.
        if (value == end) {
            if (!hasMore) {
                ExhaustedIterators.throwNoSuchElement();
                return 0;
            }
            hasMore = false;
        } else {
            cursor = value + step;
        }
        return value;
    }


    @Override
    public final void remove() {
        switch (this.kind) {

            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");

            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");

        }
    }


}
