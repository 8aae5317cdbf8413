// Stand-in for the source of an unidentified library statistics bundle (StatsBundle).
package unnamed;

public interface StatsSource {
}
