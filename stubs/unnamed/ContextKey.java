// Stand-in for Kotlin's CoroutineContext.Key as the dispatcher pieces name it (CoroutineDispatcher,
// ElementKey): a key that may stand for a base key and its polymorphic sub-keys.
package unnamed;

public interface ContextKey extends Key {
}
