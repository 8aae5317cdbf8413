/*
 * Checks index metadata equality: empty sort orders mean ascending for every column, and two names
 * that both start with index_ are treated as interchangeable, while uniqueness, columns, orders
 * and other names still count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class IndexInfoTest {
    @Test
    public void noOrdersMeanAscendingAndGeneratedIndexNamesMatchEachOther() {
        IndexInfo implicit = new IndexInfo("index_shops_name", false, Arrays.asList("name", "zone"), Collections.emptyList());
        // One ASC per column, so two columns give two entries.
        assertEquals(Arrays.asList("ASC", "ASC"), implicit.orders);
        IndexInfo explicit = new IndexInfo("index_other", false, Arrays.asList("name", "zone"), Arrays.asList("ASC", "ASC"));
        // Names differ but both start with index_, and implicit ASC equals explicit ASC, so the
        // two are equal.
        assertEquals(implicit, explicit);
        assertEquals(implicit.hashCode(), explicit.hashCode());
        // by_name lacks the index_ prefix, so it is compared literally and equality fails.
        assertNotEquals(implicit, new IndexInfo("by_name", false, Arrays.asList("name", "zone"), Collections.emptyList()));
        assertNotEquals(implicit, new IndexInfo("index_x", true, Arrays.asList("name", "zone"), Collections.emptyList()));
        // Same generated-style name and columns, but DESC on zone breaks equality.
        assertNotEquals(implicit, new IndexInfo("index_x", false, Arrays.asList("name", "zone"), Arrays.asList("ASC", "DESC")));
        // Identical names without the prefix are still equal.
        assertEquals(new IndexInfo("by_name", false, Arrays.asList("name"), Collections.emptyList()),
                new IndexInfo("by_name", false, Arrays.asList("name"), Collections.emptyList()));
    }
}
