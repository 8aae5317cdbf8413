// Stand-in for Kotlin's CoroutineContext.Element as the dispatcher pieces name it: besides the plain
// lookup, it answers lookups by a ContextKey, which may be a polymorphic ElementKey.
package unnamed;

public interface CoroutineContextElement extends Element {
    CoroutineContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);
}
