// Stand-in for firebase-encoders-proto's ProtobufDataEncoderContext: writes fields in protobuf wire
// format, each under the tag of its ProtoFieldInfo property. Numbers are varints (zero is left out,
// as proto3 does), strings are length-delimited; a null value writes nothing.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class EncoderContext {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private static int tagOf(FieldSpec field) {
        ProtoFieldInfo info = (ProtoFieldInfo) field.getProperty(ProtoFieldInfo.class);
        if (info == null) {
            throw new IllegalArgumentException("Field has no @Protobuf config: " + field.name);
        }
        return info.tag();
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public EncoderContext addNumber(FieldSpec field, long value) {
        if (value != 0) {
            writeVarint(((long) tagOf(field) << 3) | 0);
            writeVarint(value);
        }
        return this;
    }

    public EncoderContext add(FieldSpec field, Object value) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof Number) {
            // Any Number, Double and Float included, goes in as a truncated varint here, while the
            // library writes doubles as fixed64 and floats as fixed32.
            return addNumber(field, ((Number) value).longValue());
        }
        if (value instanceof Boolean) {
            return addNumber(field, ((Boolean) value) ? 1 : 0);
        }
        // An empty string is written as a zero-length field here, but the library leaves it out,
        // as it does zero.
        if (value instanceof CharSequence) {
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            writeVarint(((long) tagOf(field) << 3) | 2);
            writeVarint(bytes.length);
            out.write(bytes);
            return this;
        }
        throw new IOException("No encoder for " + value.getClass());
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
