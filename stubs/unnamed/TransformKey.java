// Stand-in for the key of a library transform (shortened to TransformKey in this app); a marker.
package unnamed;

public interface TransformKey {
}
