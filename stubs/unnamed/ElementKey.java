// Stand-in for Kotlin's AbstractCoroutineContextKey: a key that stands for its base key too, with the
// safe cast that tells whether an element under the base key is of this key's kind.
package unnamed;

public final class ElementKey implements ContextKey {
    public final ContextKey baseKey;
    public final Mapper safeCast;

    public ElementKey(ContextKey baseKey, Mapper safeCast) {
        this.baseKey = baseKey instanceof ElementKey ? ((ElementKey) baseKey).baseKey : baseKey;
        this.safeCast = safeCast;
    }
}
