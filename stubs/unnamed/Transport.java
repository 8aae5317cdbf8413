// Stand-in for gRPC's ConnectionClientTransport: a transport that is started with a listener, shut
// down, and known by its log id and attributes.
package unnamed;

public interface Transport {
    void shutdown(Status status);

    Runnable start(TransportListener listener);

    TransportLogId getLogId();

    void shutdownNow(Status status);

    TransportAttributes getAttributes();
}
