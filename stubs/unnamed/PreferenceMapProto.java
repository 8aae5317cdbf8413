// Stand-in for AndroidX DataStore's PreferenceMap proto (shortened to PreferenceMapProto in this
// app): map<string, Value> preferences = 1, encoded and read with protobuf's own streams.
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class PreferenceMapProto implements ProtoMessage {
    public final LinkedHashMap<String, PreferenceValue> preferences = new LinkedHashMap<>();

    public Map<String, PreferenceValue> getPreferencesMap() {
        return java.util.Collections.unmodifiableMap(preferences);
    }

    public static Map<String, PreferenceValue> mutableMap(PreferenceMapProto proto) {
        return proto.preferences;
    }

    public static ValueBuilder newBuilder() {
        return new ValueBuilder(new PreferenceMapProto());
    }

    public static PreferenceMapProto parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        try {
            CodedInputStream input = CodedInputStream.newInstance(stream);
            PreferenceMapProto proto = new PreferenceMapProto();
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag != ((1 << 3) | 2)) {
                    // Unknown fields are skipped and dropped, so writeTo never writes them back,
                    // unlike protobuf-lite messages, which keep unknown fields and serialize them
                    // again.
                    if (!input.skipField(tag)) {
                        break;
                    }
                    continue;
                }
                int limit = input.pushLimit(input.readRawVarint32());
                String key = "";
                PreferenceValue value = new PreferenceValue();
                int entryTag;
                while ((entryTag = input.readTag()) != 0) {
                    if (entryTag == ((1 << 3) | 2)) {
                        key = input.readString();
                    } else if (entryTag == ((2 << 3) | 2)) {
                        int valueLimit = input.pushLimit(input.readRawVarint32());
                        value = PreferenceValue.parseFrom(input);
                        input.popLimit(valueLimit);
                    } else if (!input.skipField(entryTag)) {
                        break;
                    }
                }
                input.popLimit(limit);
                proto.preferences.put(key, value);
            }
            return proto;
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    private static int entrySize(String key, PreferenceValue value) {
        int valueSize = value.serializedSize();
        return CodedOutputStream.computeStringSize(1, key) + CodedOutputStream.computeTagSize(2)
                + CodedOutputStream.computeUInt32SizeNoTag(valueSize) + valueSize;
    }

    @Override
    public int serializedSize(Object schema) {
        int size = 0;
        for (Map.Entry<String, PreferenceValue> entry : preferences.entrySet()) {
            int entrySize = entrySize(entry.getKey(), entry.getValue());
            size += CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeUInt32SizeNoTag(entrySize) + entrySize;
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (Map.Entry<String, PreferenceValue> entry : preferences.entrySet()) {
            output.writeTag(1, 2);
            output.writeUInt32NoTag(entrySize(entry.getKey(), entry.getValue()));
            output.writeString(1, entry.getKey());
            output.writeTag(2, 2);
            output.writeUInt32NoTag(entry.getValue().serializedSize());
            entry.getValue().writeTo(output);
        }
    }
}
