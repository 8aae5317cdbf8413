// Stand-in for firebase-encoders-proto's @Protobuf field property: the field's proto tag.
package unnamed;

public interface ProtoFieldInfo {
    int tag();
}
