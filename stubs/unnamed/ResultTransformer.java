// Stand-in for gRPC's LoadBalancer.SubchannelPicker: picks the result for a call.
package unnamed;

public abstract class ResultTransformer {
    public abstract Result apply(Request request);
}
