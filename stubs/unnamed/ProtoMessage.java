// Stand-in for protobuf-lite's MessageLite as DataStore's serializer reaches it (shortened to
// ProtoMessage in this app): its encoded size and its encoding.
package unnamed;

public interface ProtoMessage {
    int serializedSize(Object schema);

    void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException;
}
