/*
 * Checks how the dispatcher acts as a context element. Lookup and removal work under the
 * interceptor key and under the dispatcher's own key, but not under an unrelated key or under a
 * sub-key built on another base. Also checks that limitedParallelism wraps the dispatcher with the
 * given parallelism and rejects zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CoroutineDispatcherTest {
    @Test
    public void aDispatcherIsFoundAndRemovedUnderTheInterceptorKeyAndItsSubKeysOnly() {
        CoroutineDispatcher dispatcher = IoDispatcher.INSTANCE;
        ContextKey other = new ContextKey() {
        };
        // This sub-key is built on other, so it must not match the dispatcher even though it is a
        // sub-key.
        ElementKey foreignSubKey = new ElementKey(other, new Mapper(17));
        assertSame(dispatcher, dispatcher.get(ContinuationInterceptor.Key));
        assertSame(dispatcher, dispatcher.get(CoroutineDispatcher.Key));
        assertNull(dispatcher.get(other));
        assertNull(dispatcher.get(foreignSubKey));
        // Removing its own key leaves the empty context, while an unrelated key leaves the
        // dispatcher itself.
        assertSame(EmptyContext.INSTANCE, dispatcher.minusKey(ContinuationInterceptor.Key));
        assertSame(EmptyContext.INSTANCE, dispatcher.minusKey(CoroutineDispatcher.Key));
        assertSame(dispatcher, dispatcher.minusKey(other));
        assertSame(dispatcher, dispatcher.minusKey(foreignSubKey));

        LimitedDispatcher limited = (LimitedDispatcher) dispatcher.limitedParallelism(2, "db");
        assertSame(dispatcher, limited.dispatcher);
        assertEquals(2, limited.parallelism);
        assertThrows(IllegalArgumentException.class, () -> dispatcher.limitedParallelism(0, null));
    }
}
