/*
 * Coroutine context element that chains DataStore instances through parent, one element per
 * enclosing scope, all under DataStoreElementKey.key. get, minusKey and plus use the standard
 * single-element defaults, and fold applies the function to this element alone. checkNestedUpdate
 * refuses a store that already appears anywhere in the chain.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScopedDataStoreElement implements Element {
    public final ScopedDataStoreElement parent;
    public final DataStore store;

    public ScopedDataStoreElement(ScopedDataStoreElement parent, DataStore store) {
        super();
        this.parent = parent;
        this.store = store;
    }

    @Override
    public final Object fold(Object obj, Function2 binaryFunction) {
        return binaryFunction.invoke(obj, this);
    }

    @Override
    public final Element get(Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final Key getKey() {
        return DataStoreElementKey.key;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    public final void checkNestedUpdate(DataStore state) {
        // Identity comparison, walking from this element to the root with one recursive call per
        // ancestor; e.g. for a child holding store B whose parent holds store A, checking A passes
        // B, recurses and fails at the parent, while an unrelated store reaches a null parent and
        // returns normally.
        if (this.store != state) {
            ScopedDataStoreElement scopedCoroutineContextElement = this.parent;
            if (scopedCoroutineContextElement != null) {
                scopedCoroutineContextElement.checkNestedUpdate(state);
            }
            return;
        }
        DefaultObjectConstructor.throwIllegalState("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }
}
