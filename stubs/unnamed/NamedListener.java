package unnamed;

/** Stand-in for gRPC's LoadBalancer subchannel-args key marker: an object known by its name. */
public interface NamedListener {
}
