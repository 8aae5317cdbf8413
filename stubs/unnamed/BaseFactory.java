// Stand-in for the supertype of gRPC's ClientTransport as RequestFactory names it; the code calls none
// of its members through this name.
package unnamed;

public interface BaseFactory {
}
