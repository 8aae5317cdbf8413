// Stand-in for the configuration source an unidentified library holder (ResultHolder) keeps.
package unnamed;

public interface ConfigSource {
}
