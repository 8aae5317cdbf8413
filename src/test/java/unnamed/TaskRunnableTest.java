package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskRunnableTest {
    @Test
    public void drainingRunsQueuedCallsInOrderIncludingOnesQueuedMeanwhile() {
        List<String> ran = new ArrayList<>();
        PendingQueue queue = new PendingQueue();
        queue.pending.add((Runnable) () -> {
            ran.add("first");
            queue.pending.add((Runnable) () -> ran.add("late"));
        });
        queue.pending.add((Runnable) () -> ran.add("second"));
        ReadyCallback call = new ReadyCallback(null) {
            @Override
            public void fire() {
                ran.add("fired");
            }
        };
        new TaskRunnable(call, queue).run();
        assertEquals(Arrays.asList("first", "second", "late"), ran);
        assertNull(queue.pending);
        assertTrue(queue.drained);
    }
}
