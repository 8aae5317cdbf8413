// Stand-in for DataStore's StringSet proto (shortened to StringSetProto in this app):
// field 1, repeated string strings.
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.Set;

/**
 * Holds field 1's strings and sizes, writes and parses them as a repeated string field, where tag
 * 10 is field 1 with wire type 2.
 */
public class StringSetProto {
    public final ProtoStringList strings = new ProtoStringList();

    public ProtoStringList getStringsList() {
        return strings;
    }

    public static ValueBuilder newBuilder() {
        return new ValueBuilder(new StringSetProto());
    }

    public static void addAllStrings(StringSetProto proto, Set values) {
        for (Object value : values) {
            proto.strings.add((String) value);
        }
    }

    int serializedSize() {
        int size = 0;
        for (String s : strings) {
            size += CodedOutputStream.computeStringSize(1, s);
        }
        return size;
    }

    void writeTo(CodedOutputStream output) throws IOException {
        for (String s : strings) {
            output.writeString(1, s);
        }
    }

    static StringSetProto parseFrom(CodedInputStream input) throws IOException {
        StringSetProto proto = new StringSetProto();
        int tag;
        while ((tag = input.readTag()) != 0) {
            if (tag == ((1 << 3) | 2)) {
                proto.strings.add(input.readString());
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return proto;
    }
}
