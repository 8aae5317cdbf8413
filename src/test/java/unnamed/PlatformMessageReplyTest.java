/*
 * Checks that a platform message reply sends the engine one response under its id, passing the
 * buffer's position as the length, or records a null message for an empty reply, and refuses a
 * second reply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;

import org.junit.Test;

public class PlatformMessageReplyTest {
    @Test
    public void theEngineHearsOneReplyWithItsLengthOrAnEmptyOne() {
        int[] length = new int[1];
        // The override keeps the default handling and also records the length the reply passed.
        FlutterJNI jni = new FlutterJNI() {
            @Override
            public void invokePlatformMessageResponseCallback(int responseId, ByteBuffer message, int position) {
                // The super call stores the message under its id in responses, which the asserts
                // read.
                super.invokePlatformMessageResponseCallback(responseId, message, position);
                length[0] = position;
            }
        };
        PlatformMessageReply reply = new PlatformMessageReply(jni, 7);
        ByteBuffer message = ByteBuffer.allocateDirect(16);
        // Putting three bytes leaves the position at 3, which becomes the length.
        message.put(new byte[] {1, 2, 3});
        reply.reply(message);
        assertSame(message, jni.responses.get(7));
        assertEquals(3, length[0]);
        // A reply already sent cannot be sent again.
        assertThrows(IllegalStateException.class, () -> reply.reply(null));

        new PlatformMessageReply(jni, 8).reply(null);
        // An empty reply is still recorded, with a null message.
        assertTrue(jni.responses.containsKey(8));
        assertNull(jni.responses.get(8));
    }
}
