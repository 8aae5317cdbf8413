/*
 * Checks that readAt copies bytes from a given position into a buffer offset, clips at the end of
 * the array, and returns -1 once the position reaches the end.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayMediaSourceTest {
    @Test
    public void readsAreClippedAtTheEndAndPastItGiveMinusOne() {
        ByteArrayMediaSource source = new ByteArrayMediaSource(new byte[] {1, 2, 3, 4, 5});
        byte[] buffer = new byte[6];
        assertEquals(3, source.readAt(1, buffer, 2, 3));
        assertArrayEquals(new byte[] {0, 0, 2, 3, 4, 0}, buffer);
        // Position 3 with a length of 4 has only indices 3 and 4 left, the values 4 and 5, so 2 is
        // returned.
        assertEquals(2, source.readAt(3, buffer, 0, 4));
        assertArrayEquals(new byte[] {4, 5}, java.util.Arrays.copyOf(buffer, 2));
        assertEquals(-1, source.readAt(5, buffer, 0, 1));
        assertEquals(5, source.getSize());
    }
}
