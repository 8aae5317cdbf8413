/*
 * Checks two paths of an executor-backed dispatcher: commands passed to execute reach the handler
 * on the wrapped service, and a block dispatched to an executor that refuses work still runs on
 * the IO pool. It also checks that equality follows the wrapped executor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorDispatcherTest {
    @Test
    public void commandsReachTheHandlerOnTheExecutorAndRejectedWorkFallsBackToTheIoPool() throws Exception {
        List<Command> handled = new CopyOnWriteArrayList<>();
        ExecutorService service = Executors.newSingleThreadExecutor();
        // The two-argument form routes each executed command to the handler; here the handler just
        // records it.
        ExecutorDispatcher commands = new ExecutorDispatcher(service, handled::add);
        Command command = new Command() {
        };
        commands.execute(command);
        // awaitTermination can return true only after the service is shut down, so close must shut
        // it down once queued work ends.
        commands.close();
        assertTrue(service.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, handled.size());
        assertEquals(command, handled.get(0));

        // Every submission throws, which forces the fallback path.
        Executor refusing = runnable -> {
            throw new RejectedExecutionException("full");
        };
        CountDownLatch ran = new CountDownLatch(1);
        // The latch is counted down only if the block ran somewhere else, which shows rejected
        // work is handed on rather than lost.
        new ExecutorDispatcher(refusing).dispatch(EmptyContext.INSTANCE, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Two wrappers of the same executor are equal; wrappers of different executors are not.
        assertEquals(new ExecutorDispatcher(refusing), new ExecutorDispatcher(refusing));
        assertNotEquals(new ExecutorDispatcher(refusing), new ExecutorDispatcher(service));
    }
}
