// Stand-in for Kotlin's CombinedContext: a context of several elements, kept as a left part and its
// last element.
package unnamed;

public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final Element element;

    public CombinedContext(CoroutineContext left, Element element) {
        this.left = left;
        this.element = element;
    }

    /** left plus right: each element of right replaces the one under its key in left. */
    public static CoroutineContext combine(CoroutineContext left, CoroutineContext right) {
        if (right == EmptyContext.INSTANCE) {
            return left;
        }
        return (CoroutineContext) right.fold(left, new BinaryFunction() {
            @Override
            public Object invoke(Object acc, Object item) {
                Element element = (Element) item;
                CoroutineContext removed = ((CoroutineContext) acc).minusKey(element.getKey());
                // Unlike Kotlin's plus, which keeps a ContinuationInterceptor as the last element,
                // this always puts the added element last.
                return removed == EmptyContext.INSTANCE ? element : new CombinedContext(removed, element);
            }
        });
    }

    @Override
    public Element get(Key key) {
        Element found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return combine(this, context);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }
}
