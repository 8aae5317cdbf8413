// Stand-in for Kotlin's Function4 as SignalRequest names it; the code calls no invoke through it.
package unnamed;

public interface QuadFunction {
}
