// Stand-in for Firestore's Value.Builder (protobuf-lite): sets one kind of value on the ValueProto
// under construction (instance) and builds it.
package unnamed;

public final class ValueProtoBuilder extends ProtoBuilder {
    public ValueProtoBuilder(ValueProto instance) {
        super(instance);
    }

    public ValueProtoBuilder setStringValue(String value) {
        copyOnWrite();
        ValueProto proto = (ValueProto) instance;
        proto.kind = "string";
        proto.value = value;
        return this;
    }

    /** Holds the builder's array, built now. */
    public ValueProtoBuilder setArrayValue(ArrayValueBuilder array) {
        copyOnWrite();
        ValueProto proto = (ValueProto) instance;
        proto.kind = "array";
        proto.value = array.build();
        return this;
    }

    @Override
    public ValueProto build() {
        return (ValueProto) instance;
    }
}
