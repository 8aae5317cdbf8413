// Stand-in for gRPC's Metadata: the headers a picked call is made with.
package unnamed;

public class Metadata {
}
