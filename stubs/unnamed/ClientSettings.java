// Stand-in for gRPC's Metadata as the transport pieces name it: the headers a call is made with.
package unnamed;

public class ClientSettings {
}
