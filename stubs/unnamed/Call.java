// Stand-in for gRPC's ClientStream as RequestFactory names it: one call's stream on a transport; the
// code calls none of its members through this name.
package unnamed;

public interface Call {
}
