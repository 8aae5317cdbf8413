// Stand-in for gRPC's ClientStreamTracer as RequestFactory names it: told of a call's stream events;
// the code calls none of its members through this name.
package unnamed;

public interface Interceptor {
}
