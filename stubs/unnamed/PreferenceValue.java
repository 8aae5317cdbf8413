// Stand-in for AndroidX DataStore's Value proto (shortened to PreferenceValue in this app): one of
// boolean (field 1), float (2), integer (3), long (4), string (5), string set (6), double (7) or
// bytes (8), encoded with protobuf's own streams.
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class PreferenceValue {
    /** The field number that is set, 0 for none. */
    public int field;
    public Object value;

    /** The case's ordinal + 1 (BOOLEAN, FLOAT, INTEGER, LONG, STRING, STRING_SET, DOUBLE, BYTES, NOT_SET). */
    public int valueCase() {
        return field == 0 ? 9 : field;
    }

    public boolean getBoolean() {
        return field == 1 && (Boolean) value;
    }

    public float getFloat() {
        return field == 2 ? (Float) value : 0f;
    }

    public int getInteger() {
        return field == 3 ? (Integer) value : 0;
    }

    public long getLong() {
        return field == 4 ? (Long) value : 0L;
    }

    public String getString() {
        return field == 5 ? (String) value : "";
    }

    public StringSetProto getStringSet() {
        return field == 6 ? (StringSetProto) value : new StringSetProto();
    }

    public double getDouble() {
        return field == 7 ? (Double) value : 0.0;
    }

    public ByteString getBytes() {
        return field == 8 ? (ByteString) value : ByteString.EMPTY;
    }

    public static ValueBuilder newBuilder() {
        return new ValueBuilder(new PreferenceValue());
    }

    private static void set(PreferenceValue proto, int field, Object value) {
        proto.field = field;
        proto.value = value;
    }

    public static void setBoolean(PreferenceValue proto, boolean value) {
        set(proto, 1, value);
    }

    public static void setFloat(PreferenceValue proto, float value) {
        set(proto, 2, value);
    }

    public static void setInteger(PreferenceValue proto, int value) {
        set(proto, 3, value);
    }

    public static void setLong(PreferenceValue proto, long value) {
        set(proto, 4, value);
    }

    public static void setString(PreferenceValue proto, String value) {
        set(proto, 5, value);
    }

    public static void setStringSet(PreferenceValue proto, StringSetProto value) {
        set(proto, 6, value);
    }

    public static void setDouble(PreferenceValue proto, double value) {
        set(proto, 7, value);
    }

    public static void setBytes(PreferenceValue proto, ByteString value) {
        set(proto, 8, value);
    }

    int serializedSize() {
        switch (field) {
            case 1: return CodedOutputStream.computeBoolSize(1, (Boolean) value);
            case 2: return CodedOutputStream.computeFloatSize(2, (Float) value);
            case 3: return CodedOutputStream.computeInt32Size(3, (Integer) value);
            case 4: return CodedOutputStream.computeInt64Size(4, (Long) value);
            case 5: return CodedOutputStream.computeStringSize(5, (String) value);
            case 6: {
                int size = ((StringSetProto) value).serializedSize();
                return CodedOutputStream.computeTagSize(6) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
            }
            case 7: return CodedOutputStream.computeDoubleSize(7, (Double) value);
            case 8: return CodedOutputStream.computeBytesSize(8, (ByteString) value);
            default: return 0;
        }
    }

    void writeTo(CodedOutputStream output) throws IOException {
        switch (field) {
            case 1: output.writeBool(1, (Boolean) value); break;
            case 2: output.writeFloat(2, (Float) value); break;
            case 3: output.writeInt32(3, (Integer) value); break;
            case 4: output.writeInt64(4, (Long) value); break;
            case 5: output.writeString(5, (String) value); break;
            case 6: {
                StringSetProto set = (StringSetProto) value;
                output.writeTag(6, 2);
                output.writeUInt32NoTag(set.serializedSize());
                set.writeTo(output);
                break;
            }
            case 7: output.writeDouble(7, (Double) value); break;
            case 8: output.writeBytes(8, (ByteString) value); break;
            default: break;
        }
    }

    static PreferenceValue parseFrom(CodedInputStream input) throws IOException {
        PreferenceValue proto = new PreferenceValue();
        int tag;
        while ((tag = input.readTag()) != 0) {
            // A field is picked by its number alone, so a field with an unexpected wire type is
            // still read with that field's reader. A protobuf-generated parser matches the whole
            // tag, wire type included, and keeps a mismatched field as an unknown field instead.
            switch (tag >>> 3) {
                case 1: set(proto, 1, input.readBool()); break;
                case 2: set(proto, 2, input.readFloat()); break;
                case 3: set(proto, 3, input.readInt32()); break;
                case 4: set(proto, 4, input.readInt64()); break;
                case 5: set(proto, 5, input.readString()); break;
                case 6: {
                    int limit = input.pushLimit(input.readRawVarint32());
                    set(proto, 6, StringSetProto.parseFrom(input));
                    input.popLimit(limit);
                    break;
                }
                case 7: set(proto, 7, input.readDouble()); break;
                case 8: set(proto, 8, input.readBytes()); break;
                default:
                    // Skipped fields are dropped and never written again by writeTo, whereas
                    // protobuf-lite keeps them as unknown fields.
                    if (!input.skipField(tag)) {
                        return proto;
                    }
            }
        }
        return proto;
    }
}
