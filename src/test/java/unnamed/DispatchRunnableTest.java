/*
 * Covers two runnables. DispatchRunnable with id 14 passes websocket frames to the client held by
 * the supplier. ThrottleGate hands tasks to an executor one at a time. A short numeric frame such
 * as 2 says how many following frames join into one message, so ab and cd become abcd. Here 0
 * delivers nothing, and the seven-digit frame passes through as text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DispatchRunnableTest {
    @Test
    public void websocketFramesAreCountedAndJoinedAndAFailingSerialTaskStillStartsTheNext() {
        List<String> messages = new ArrayList<>();
        WebSocketClient client = new WebSocketClient(new WebSocketClient.Delegate() {
            @Override
            public void onMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onDisconnect() {
            }
        });
        TaskSupplier holder = new TaskSupplier(0, null, null);
        holder.client = client;
        for (String frame : new String[] {"2", "ab", "cd", "hello", "0", "1234567"}) {
            new DispatchRunnable(14, frame, holder).run();
        }
        // Once the client is closed, a late frame is dropped.
        client.closed = true;
        new DispatchRunnable(14, "late", holder).run();
        assertEquals(Arrays.asList("abcd", "hello", "1234567"), messages);

        List<Runnable> handedOn = new ArrayList<>();
        ThrottleGate gate = new ThrottleGate(handedOn::add);
        List<String> ran = new ArrayList<>();
        gate.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        gate.execute(() -> ran.add("second"));
        assertEquals(1, handedOn.size());
        // The failing task throws when run, yet the gate still hands on the second task.
        assertThrows(IllegalStateException.class, () -> handedOn.get(0).run());
        assertEquals(2, handedOn.size());
        handedOn.get(1).run();
        assertEquals(Arrays.asList("second"), ran);
    }
}
