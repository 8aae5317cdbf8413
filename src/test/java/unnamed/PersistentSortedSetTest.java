/*
 * Checks a persistent sorted set: keys iterate in comparator order, removal returns a new set and
 * leaves the original unchanged, and tail iteration starts at a bound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class PersistentSortedSetTest {
    /**
     * Copies a set's iteration order into a list so it can be compared.
     */
    static List<Object> items(Iterable set) {
        List<Object> out = new ArrayList<>();
        set.forEach(out::add);
        return out;
    }

    @Test
    public void keysIterateSortedAndRemovalLeavesTheOriginalAsItWas() {
        Comparator<String> order = Comparator.naturalOrder();
        // Keys are given out of order, so sorting must happen inside the set.
        PersistentSortedSet set = new PersistentSortedSet(new ArrayList<>(Arrays.asList("c", "a", "b")), order);
        assertEquals(Arrays.asList("a", "b", "c"), items(set));
        assertEquals(Arrays.asList("a", "c"), items(set.remove("b")));
        // The remove above returned a new set, so the original still has b.
        assertEquals(Arrays.asList("a", "b", "c"), items(set));
        // An absent key gives back the same instance rather than a copy.
        assertSame(set, set.removeIfPresent("z"));
        PersistentSortedSet withoutA = set.removeIfPresent("a");
        assertNotSame(set, withoutA);
        assertEquals(Arrays.asList("b", "c"), items(withoutA));
        List<Object> tail = new ArrayList<>();
        set.tailIterator(new Bound("b")).forEachRemaining(tail::add);
        // The tail includes its bound b.
        assertEquals(Arrays.asList("b", "c"), tail);
        // remove and removeIfPresent of a present key give equal sets.
        assertEquals(withoutA, set.remove("a"));

        List<String> many = new ArrayList<>();
        // Thirty keys in descending order check that sorting holds for a larger set; zero-padding
        // makes string order match numeric order.
        for (int i = 29; i >= 0; i--) {
            many.add(String.format("%02d", i));
        }
        List<Object> sorted = items(new PersistentSortedSet(many, order));
        assertEquals(30, sorted.size());
        assertEquals("00", sorted.get(0));
        assertEquals("29", sorted.get(29));
    }
}
