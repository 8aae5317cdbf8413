package unnamed;

/** Stand-in for protobuf's Internal.ProtobufList: a repeated field's list. */
public interface ProtoList {
    ProtoList mutableCopyWithCapacity(int capacity);
}
