// Stand-in for gRPC's ObjectPool release of an executor (shortened to Closer in this app).
package unnamed;

public interface Closer {
    void shutdownExecutor(Object executorService);
}
