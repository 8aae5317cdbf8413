/*
 * Computes a value at most once, using double-checked locking over a volatile field. A private
 * sentinel marks the not-yet-computed state, so a provider result of null is cached like any other
 * value.
 */
package unnamed;

/** A value computed once, on the first get, by its provider (Kotlin's synchronized lazy). */
public final class LazyValue {
    private static final Object UNSET = new Object();
    private NoArgFunction provider;
    private volatile Object value = UNSET;

    public LazyValue(NoArgFunction provider) {
        this.provider = provider;
    }

    public final Object get() {
        // The volatile field is read once into a local, so the fast path needs no lock after the
        // first computation.
        Object v = this.value;
        if (v != UNSET) {
            return v;
        }
        synchronized (this) {
            // The check is repeated under the lock, because another thread may have computed the
            // value while this one waited.
            if (this.value == UNSET) {
                // If the provider throws, value stays UNSET and the provider is kept, so the next
                // get tries again.
                this.value = this.provider.invoke();
                // The provider is dropped once used, so what it captured can be collected.
                this.provider = null;
            }
            return this.value;
        }
    }
}
