// Stand-in for gRPC's ClientCallImpl as its stream listener reaches it: the call's context (executor
// in this app's naming) and the stream a failure is reported to.
package unnamed;

public final class CallTransport {
    public final Object executor;
    public final Stream transport;

    public CallTransport(Object executor, Stream transport) {
        this.executor = executor;
        this.transport = transport;
    }

    /** gRPC's ClientStream as the listener reaches it: cancelled with a status. */
    public interface Stream {
        void report(Status status);
    }
}
