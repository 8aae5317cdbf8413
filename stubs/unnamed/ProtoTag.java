// Stand-in for firebase-encoders-proto's AtProtobuf: a @Protobuf property with the given tag.
package unnamed;

public final class ProtoTag implements ProtoFieldInfo {
    public final int tag;

    public ProtoTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the tag alone; a real @Protobuf annotation also compares its intEncoding.
        return obj instanceof ProtoTag && ((ProtoTag) obj).tag == tag;
    }

    @Override
    public int hashCode() {
        return tag;
    }

    @Override
    public String toString() {
        return "@Protobuf(tag=" + tag + ")";
    }
}
