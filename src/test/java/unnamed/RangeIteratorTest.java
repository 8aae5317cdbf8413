/*
 * Checks an iterator over char and int progressions that steps from the first value to the last,
 * in either direction, and then stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class RangeIteratorTest {
    @Test
    public void charAndIntProgressionsStepToTheirLastElementThenStop() {
        List<Object> chars = new ArrayList<>();
        RangeIterator letters = new RangeIterator('a', 'e', 2);
        letters.forEachRemaining(chars::add);
        // From a to e in steps of 2 gives a, c, e.
        assertEquals(Arrays.asList('a', 'c', 'e'), chars);
        // After the last element, next throws.
        assertThrows(NoSuchElementException.class, letters::next);

        List<Object> ints = new ArrayList<>();
        new RangeIterator(10, 4, -3).forEachRemaining(ints::add);
        // A step of -3 counts down from 10 and includes 4.
        assertEquals(Arrays.asList(10, 7, 4), ints);
        // A start above the end with a positive step is empty.
        assertFalse(new RangeIterator(5, 4, 1).hasNext());
        // Elements cannot be removed.
        assertThrows(UnsupportedOperationException.class, () -> new RangeIterator(1, 2, 1).remove());
    }
}
