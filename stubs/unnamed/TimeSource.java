package unnamed;

/** Stand-in for gRPC's Ticker / a library time source in nanoseconds. */
public interface TimeSource {
    long nanoTime();
}
