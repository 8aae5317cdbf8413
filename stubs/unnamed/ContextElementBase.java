// Stand-in for Kotlin's AbstractCoroutineContextElement: a context of one element under a fixed key.
// Lookups by a ContextKey go to the element's own get(ContextKey) when it has one.
package unnamed;

public abstract class ContextElementBase implements Element {
    public final ContextKey key;

    public ContextElementBase(ContextKey key) {
        this.key = key;
    }

    @Override
    public Key getKey() {
        return key;
    }

    @Override
    public Element get(Key k) {
        if (this instanceof CoroutineContextElement && k instanceof ContextKey) {
            return ((CoroutineContextElement) this).get((ContextKey) k);
        }
        return key == k ? this : null;
    }

    @Override
    public CoroutineContext minusKey(Key k) {
        if (this instanceof CoroutineContextElement && k instanceof ContextKey) {
            return ((CoroutineContextElement) this).minusKey((ContextKey) k);
        }
        return key == k ? EmptyContext.INSTANCE : this;
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CombinedContext.combine(this, context);
    }
}
