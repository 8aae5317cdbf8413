// Stand-in for gRPC's LongCounter: a counter that goes up by one.
package unnamed;

public interface Counter {
    void increment();
}
