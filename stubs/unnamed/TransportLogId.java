// Stand-in for gRPC's InternalLogId: a transport's name for the logs.
package unnamed;

public final class TransportLogId {
    private static final java.util.concurrent.atomic.AtomicLong NEXT = new java.util.concurrent.atomic.AtomicLong();

    public final String typeName;
    public final long id;

    public TransportLogId(String typeName) {
        this.typeName = typeName;
        this.id = NEXT.incrementAndGet();
    }

    @Override
    public String toString() {
        return typeName + "<" + id + ">";
    }
}
