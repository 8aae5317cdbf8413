/*
 * Checks that an entry-set view over an immutable map takes its size, membership, iteration order
 * and hash code from the map's entry list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class EntrySetViewTest {
    @Test
    public void anEntryIsContainedWhenItsKeyMapsToAnEqualValue() {
        ImmutableMapBase map = new ImmutableMapBase(Arrays.asList(new SimpleImmutableEntry<>("a", 1),
                new SimpleImmutableEntry<>("b", 2)));
        EntrySetView entries = new EntrySetView(map);
        assertEquals(2, entries.size());
        assertTrue(entries.contains(new SimpleImmutableEntry<>("a", 1)));
        // The key is present but maps to 2, so contains must compare the value as well as the key.
        assertFalse(entries.contains(new SimpleImmutableEntry<>("a", 2)));
        assertFalse(entries.contains(new SimpleImmutableEntry<>("c", 1)));
        // A non-entry argument is simply reported as absent, with no exception.
        assertFalse(entries.contains("a"));
        // The list comparison is order-sensitive, so iteration must follow map.entries exactly.
        assertEquals(map.entries, new ArrayList<>(entries));
        Set<Object> same = new HashSet<>(map.entries);
        // The hash must equal that of a HashSet with the same entries, which the Set contract
        // defines as the sum of the element hashes.
        assertEquals(same.hashCode(), entries.hashCode());
    }
}
