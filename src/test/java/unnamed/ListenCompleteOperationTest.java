/*
 * Checks a listen-complete operation: resolving it for a child scope removes the first path
 * segment and keeps the source, and a source built as a user source is refused by an assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ListenCompleteOperationTest {
    @Test
    public void resolvingForAChildDropsTheFirstSegmentAndUserSourcesAreRefused() {
        WriteSource server = new WriteSource(2, false);
        RequestDescriptor op = new ListenCompleteOperation(server, new DataPath("live/shop1/pos"));
        assertEquals(4, op.code);
        // The scope names the first segment, live, which is stripped from live/shop1/pos.
        RequestDescriptor child = op.resolve(new Scope("live"));
        assertEquals("shop1/pos", child.target.toString());
        assertSame(server, child.source);
        // An empty target stays the shared EMPTY instance.
        assertSame(DataPath.EMPTY, new ListenCompleteOperation(server, DataPath.EMPTY).resolve(new Scope("x")).target);
        // The constructor asserts on the source, so a user source throws AssertionError.
        assertThrows(AssertionError.class, () -> new ListenCompleteOperation(new WriteSource(1, false), DataPath.EMPTY));
    }
}
