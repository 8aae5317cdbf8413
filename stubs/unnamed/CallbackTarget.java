// Stand-in for an unidentified library callback interface that NoOpHandler implements with nothing.
package unnamed;

public interface CallbackTarget {
}
