// Stand-in for gRPC's MethodDescriptor (renamed in this app): one method of a service.
package unnamed;

public final class RpcMethod {
    public final MethodType methodType;
    public final String fullName;
    public final boolean sampled;
    public final ProtoMarshaller requestMarshaller;
    public final ProtoMarshaller responseMarshaller;

    public RpcMethod(MethodType methodType, String fullName, boolean sampled, ProtoMarshaller requestMarshaller,
            ProtoMarshaller responseMarshaller) {
        this.methodType = methodType;
        this.fullName = fullName;
        this.sampled = sampled;
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
    }

    public static RpcMethodBuilder newBuilder() {
        return new RpcMethodBuilder();
    }

    public static String fullMethodName(String service, String method) {
        // gRPC rejects a null service or method name here; this stub puts "null" into the full
        // name instead.
        return service + "/" + method;
    }
}
