// Stand-in for gRPC's ManagedClientTransport.Listener: what a started transport reports to; the code
// calls none of its members through this name.
package unnamed;

public interface TransportListener {
}
