// Stand-in for gRPC's protobuf-lite marshaller (renamed in this app): marshals messages of the
// default instance's type.
package unnamed;

public final class ProtoMarshaller {
    public final Object defaultInstance;

    public ProtoMarshaller(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
