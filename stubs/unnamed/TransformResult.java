// Stand-in for the result of a library transform (shortened to TransformResult in this app); a
// marker.
package unnamed;

public interface TransformResult {
}
