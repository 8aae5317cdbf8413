// Stand-in for PerfMark, gRPC's tracing: with tracing off (as in a release build), attaching a trace
// link and checking the tracer do nothing.
package unnamed;

public final class ContextManager {
    public static final ContextManager instance = new ContextManager();

    private ContextManager() {
    }

    public static void attach() {
    }

    public static void ensureReady() {
    }
}
