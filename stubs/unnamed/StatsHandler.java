// Stand-in for the handler of an unidentified library statistics bundle (StatsBundle).
package unnamed;

public interface StatsHandler {
}
