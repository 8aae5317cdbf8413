// Stand-in for the attribute key under which a subchannel keeps its gRPC Context.
package unnamed;

public final class ResultKeys {
    public static final String KEY = "io.grpc.Context";

    private ResultKeys() {
    }
}
