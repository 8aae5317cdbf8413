// Stand-in for a library transform hook the merged code implements (shortened to WrapperProvider
// in this app).
package unnamed;

public interface WrapperProvider {
    TransformResult transformNothing(TransformKey key, TransformResult result, boolean flag);
}
