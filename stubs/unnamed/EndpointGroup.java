package unnamed;

/** Stand-in for gRPC's EquivalentAddressGroup: the addresses of one endpoint. */
public class EndpointGroup {
}
