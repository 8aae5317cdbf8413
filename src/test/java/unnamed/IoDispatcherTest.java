/*
 * Checks that the shared IO dispatcher runs both plain and yielding work on its pool, and that
 * limitedParallelism returns the dispatcher itself, a labelled wrapper or a limited view,
 * depending on the limit and the name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class IoDispatcherTest {
    @Test
    public void workRunsOnThePoolAndALimitAtThePoolSizeOnlyNamesTheDispatcher() throws Exception {
        // One count for dispatch and one for dispatchYield, so await passes only if both ran.
        CountDownLatch ran = new CountDownLatch(2);
        IoDispatcher.INSTANCE.dispatch(EmptyContext.INSTANCE, ran::countDown);
        IoDispatcher.INSTANCE.dispatchYield(EmptyContext.INSTANCE, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // At the full pool size with no name, no wrapper is needed and the same instance comes
        // back.
        assertSame(IoDispatcher.INSTANCE, IoDispatcher.INSTANCE.limitedParallelism(SchedulerLimits.maxPoolSize, null));
        CoroutineDispatcher named = IoDispatcher.INSTANCE.limitedParallelism(SchedulerLimits.maxPoolSize, "io-db");
        assertEquals("io-db", named.toString());
        // The named result is only a label around the same instance, with no extra limit.
        assertSame(IoDispatcher.INSTANCE, ((LabeledDispatcher) named).dispatcher);
        // A limit below the pool size gives a LimitedDispatcher holding that parallelism.
        assertEquals(4, ((LimitedDispatcher) IoDispatcher.INSTANCE.limitedParallelism(4, null)).parallelism);
        assertEquals("Dispatchers.IO", IoDispatcher.INSTANCE.toString());
    }
}
