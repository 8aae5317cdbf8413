// Stand-in for gRPC's MethodDescriptor.Builder (renamed in this app): the method's shape, name,
// tracing and marshallers, set one by one.
package unnamed;

public final class RpcMethodBuilder {
    public MethodType methodType;
    public String fullName;
    public boolean sampled;
    public ProtoMarshaller requestMarshaller;
    public ProtoMarshaller responseMarshaller;

    public RpcMethod build() {
        // gRPC's MethodDescriptor rejects a missing type, name or marshaller; this stub builds
        // with nulls.
        return new RpcMethod(methodType, fullName, sampled, requestMarshaller, responseMarshaller);
    }
}
