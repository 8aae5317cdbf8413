/*
 * Contract for producing a BaseTransformer from a coroutine context, an int and Options.
 */
package unnamed;

public interface Transformer extends BaseTransformer {
    BaseTransformer transform(CoroutineContext context, int i, Options options);
}
