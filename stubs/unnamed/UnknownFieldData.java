package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSetLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the count, tags and values of protobuf-lite's UnknownFieldSetLite, whose arrays
 * are private there: the set is written out and read back field by field. Values are as the
 * runtime keeps them: Long for varint and fixed64, Integer for fixed32, ByteString for
 * length-delimited, and a nested UnknownFieldData for a group.
 */
public final class UnknownFieldData {
    public final int count;
    public final int[] tags;
    public final Object[] values;

    public UnknownFieldData(int[] tags, Object[] values) {
        this.count = tags.length;
        this.tags = tags;
        this.values = values;
    }

    public static UnknownFieldData from(UnknownFieldSetLite set) {
        if (set == null) {
            return null;
        }
        try {
            byte[] bytes = new byte[set.getSerializedSize()];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            set.writeTo(out);
            out.checkNoSpaceLeft();
            return read(CodedInputStream.newInstance(bytes), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Unknown fields could not be read back", e);
        }
    }

    /** Reads fields up to the end, or up to the end-group tag of groupNumber when it is not 0. */
    private static UnknownFieldData read(CodedInputStream in, int groupNumber) throws IOException {
        List<Integer> tags = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                break;
            }
            int wireType = tag & 7;
            if (wireType == 4 && (tag >>> 3) == groupNumber) {
                break;
            }
            Object value;
            switch (wireType) {
                case 0:
                    value = in.readInt64();
                    break;
                case 1:
                    value = in.readFixed64();
                    break;
                case 2:
                    ByteString bytes = in.readBytes();
                    value = bytes;
                    break;
                case 3:
                    value = read(in, tag >>> 3);
                    break;
                case 5:
                    value = in.readFixed32();
                    break;
                default:
                    throw new IOException("Unknown field has wire type " + wireType);
            }
            tags.add(tag);
            values.add(value);
        }
        int[] tagArray = new int[tags.size()];
        for (int i = 0; i < tagArray.length; i++) {
            tagArray[i] = tags.get(i);
        }
        return new UnknownFieldData(tagArray, values.toArray());
    }
}
