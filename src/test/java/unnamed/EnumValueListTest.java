/*
 * Checks that a list view over an enum's values array finds members by ordinal but only when the
 * enum type also matches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EnumValueListTest {
    @Test
    public void membershipAndIndexGoByOrdinalAndEnumType() {
        EnumValueList list = new EnumValueList(TimeUnit.values());
        assertEquals(TimeUnit.values().length, list.size());
        // Index 3 is SECONDS because TimeUnit declares NANOSECONDS, MICROSECONDS, MILLISECONDS and
        // SECONDS in that order.
        assertEquals(TimeUnit.SECONDS, list.get(3));
        assertTrue(list.contains(TimeUnit.SECONDS));
        assertEquals(3, list.indexOf(TimeUnit.SECONDS));
        assertEquals(3, list.lastIndexOf(TimeUnit.SECONDS));
        // RoundingMode.FLOOR has ordinal 3 too, but is another enum.
        assertFalse(list.contains(RoundingMode.FLOOR));
        // indexOf also refuses the foreign constant and returns -1 rather than its ordinal.
        assertEquals(-1, list.indexOf(RoundingMode.FLOOR));
        // A string naming a constant is not a member.
        assertFalse(list.contains("SECONDS"));
        // Index size() is one past the end and must throw.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(TimeUnit.values().length));
    }
}
