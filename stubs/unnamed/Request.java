// Stand-in for gRPC's LoadBalancer.PickSubchannelArgs: what a picker picks a subchannel for.
package unnamed;

public final class Request {
}
