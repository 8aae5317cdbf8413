/*
 * Checks the protobuf bytes the encoder writes for a dropped-events record: the count as field 1
 * and the reason as field 3, both as varints.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DroppedEventsEncoderTest {
    @Test
    public void countAndReasonGoUnderProtoTagsOneAndThree() throws Exception {
        EncoderContext context = new EncoderContext();
        // Tag byte 0x18 is field 3 with wire type 0, followed by the reason value 2.
        DroppedEventsEncoder.INSTANCE.encode(new DroppedEventsRecord(300, 2), context);
        // LogEventDropped: events_dropped_count = 1 (varint 300 = ac 02), reason = 3.
        assertArrayEquals(new byte[] {0x08, (byte) 0xac, 0x02, 0x18, 0x02}, context.toByteArray());
    }
}
