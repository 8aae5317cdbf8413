/*
 * Encodes a dropped-events record as two protobuf-style fields. The count goes under tag 1 and the
 * reason under tag 3. A shared singleton writes both fields through the encoder context it is
 * handed.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventsEncoder implements ValueEncoder {
    public static final DroppedEventsEncoder INSTANCE = new DroppedEventsEncoder();
    public static final FieldSpec EVENTS_DROPPED_COUNT;
    public static final FieldSpec REASON;

    static {
        // Each field's descriptor map carries a ProtoTag and is made unmodifiable, so the shared
        // static specs cannot be altered after class initialization.
        HashMap countProperties = StringFormatter.mapOf(ProtoFieldInfo.class, new ProtoTag(1));
        EVENTS_DROPPED_COUNT = new FieldSpec("eventsDroppedCount", StringFormatter.toUnmodifiable(countProperties));
        HashMap reasonProperties = StringFormatter.mapOf(ProtoFieldInfo.class, new ProtoTag(3));
        REASON = new FieldSpec("reason", StringFormatter.toUnmodifiable(reasonProperties));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DroppedEventsRecord record = (DroppedEventsRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        // The count is written with addNumber and the reason with the generic add, in that order.
        context.addNumber(EVENTS_DROPPED_COUNT, record.count);
        context.add(REASON, record.reason);
    }
}
