/*
 * Checks that a navigation history accepts an index only inside its list, or -1 when the list is
 * empty, and names the received index and the bounds when it refuses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NavigationEventHistoryTest {
    @Test
    public void theIndexMustLieInTheHistoryOrBeMinusOneWhenEmpty() {
        // An empty history starts at -1.
        assertEquals(-1, new NavigationEventHistory().currentIndex);
        assertEquals(2, new NavigationEventHistory(2, Arrays.asList("a", "b", "c")).currentIndex);
        // An empty list allows only -1, so index 0 is refused.
        assertThrows(IllegalArgumentException.class, () -> new NavigationEventHistory(0, Collections.emptyList()));
        // -1 is refused once the list has items.
        assertThrows(IllegalArgumentException.class, () -> new NavigationEventHistory(-1, Arrays.asList("a")));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new NavigationEventHistory(3, Arrays.asList("a", "b", "c")));
        // For three items the bounds are 0..2, so index 3 is out of range.
        assertTrue(e.getMessage(), e.getMessage().contains("Received: currentIndex = '3', bounds = '0..2"));
    }
}
