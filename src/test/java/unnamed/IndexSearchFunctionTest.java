/*
 * Checks a search function in two modes. Given a set of chars or strings and a start index, it
 * returns the earliest match as a pair of index and matched length, or null. Given a wrapped
 * collector context, it checks an emission's context against the collector's job and returns an
 * updated count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class IndexSearchFunctionTest {
    @Test
    public void findsTheFirstOfAnyCharOrStringFromTheStartIndex() {
        IndexSearchFunction anyChar = new IndexSearchFunction(new char[] {',', ';'}, 2);
        // The pair is (index, length): ';' is found at 2 with length 1.
        assertEquals(new KeyValuePair(2, 1), anyChar.invoke("ab;c,d", 0));
        // Starting at 3 passes the ';' and finds ',' at 4.
        assertEquals(new KeyValuePair(4, 1), anyChar.invoke("ab;c,d", 3));
        assertNull(anyChar.invoke("abcd", 0));

        IndexSearchFunction anyString = new IndexSearchFunction(Arrays.asList("cd", "b"), 3);
        // A start of -2 acts as 0, and 'b' at 1 beats 'cd' at 2, so the earliest hit wins whatever
        // the list order.
        assertEquals(new KeyValuePair(1, 1), anyString.invoke("abcd", -2));
        assertEquals(new KeyValuePair(2, 2), anyString.invoke("abcd", 2));
        // Any CharSequence works, not only String.
        assertEquals(new KeyValuePair(1, 1), anyString.invoke(new StringBuilder("abcd"), 0));
        // From index 3 only 'd' is left, which matches neither string.
        assertNull(anyString.invoke("abcd", 3));
        IndexSearchFunction oneString = new IndexSearchFunction(Collections.singletonList("cd"), 3);
        assertEquals(new KeyValuePair(2, 2), oneString.invoke("abcdcd", 0));
        // Starting at 3 passes the first 'cd' and finds the second one at 4.
        assertEquals(new KeyValuePair(4, 2), oneString.invoke("abcdcd", 3));
        assertNull(oneString.invoke("abc", 0));
    }

    @Test
    public void aFlowEmissionMustKeepTheCollectorsElementsAndRunUnderItsJob() {
        JobSupport collectorJob = new JobSupport();
        JobSupport child = new JobSupport();
        collectorJob.attachChild(child);
        IndexSearchFunction check = new IndexSearchFunction(new AtomicRefFormatter(collectorJob), 1);
        // Emitting from the collector's own job adds one: 0 becomes 1.
        assertEquals(1, check.invoke(0, collectorJob));
        // A child of the collector's job also counts: 2 becomes 3.
        assertEquals(3, check.invoke(2, child));
        // A dispatcher element in place of a job gives Integer.MIN_VALUE instead of a count.
        assertEquals(Integer.MIN_VALUE, check.invoke(0, IoDispatcher.INSTANCE));
        // A job unrelated to the collector is refused.
        assertThrows(IllegalStateException.class, () -> check.invoke(0, new JobSupport()));
        // Collected without a job: any emission job is allowed and not counted.
        assertEquals(0, new IndexSearchFunction(new AtomicRefFormatter(EmptyContext.INSTANCE), 1).invoke(0, child));
    }
}
