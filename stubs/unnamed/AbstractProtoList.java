package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for protobuf's ProtobufArrayList: a repeated field that can be frozen. */
public class AbstractProtoList implements ProtoList {
    public final List<Object> items;
    public boolean isMutable;
    public int size;

    public AbstractProtoList(List<Object> items, boolean isMutable) {
        this.items = items;
        this.isMutable = isMutable;
        this.size = items.size();
    }

    @Override
    public ProtoList mutableCopyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        ArrayList<Object> copy = new ArrayList<>(capacity);
        copy.addAll(items);
        return new AbstractProtoList(copy, true);
    }
}
