// Stand-in for Kotlin's CoroutineContext (kotlin.coroutines), as the library pieces in this app name
// it: an indexed set of elements, each kept under its key. EmptyContext, single elements
// (ContextElementBase) and CombinedContext are its forms.
package unnamed;

public interface CoroutineContext {
    /** The element under key, or null. */
    Element get(Key key);

    /** Folds the elements from left to right, starting from initial. */
    Object fold(Object initial, BinaryFunction operation);

    /** This context with the elements of context added; those of context win on a shared key. */
    CoroutineContext plus(CoroutineContext context);

    /** This context without the element under key. */
    CoroutineContext minusKey(Key key);
}
