// Stand-in for the signal SignalRequest captures (its library cannot be told from the code).
package unnamed;

public interface Signal {
}
