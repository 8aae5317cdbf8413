package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReversedListTest {
    @Test
    public void theViewReadsTheOriginalBackToFront() {
        List<String> items = Arrays.asList("a", "b", "c", "b", "e");
        ImmutableListBase original = new ImmutableListBase(0) {
            @Override
            public Object get(int index) {
                return items.get(index);
            }

            @Override
            public int size() {
                return items.size();
            }
        };
        ReversedList reversed = new ReversedList(original);
        assertEquals(Arrays.asList("e", "b", "c", "b", "a"), new ArrayList<>(reversed));
        assertEquals("e", reversed.get(0));
        assertEquals(1, reversed.indexOf("b"));
        assertEquals(3, reversed.lastIndexOf("b"));
        assertEquals(-1, reversed.indexOf("z"));
        assertEquals(Arrays.asList("b", "c"), new ArrayList<>(reversed.subList(1, 3)));
        assertSame(original, reversed.reverse());
        assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(5));
    }
}
