package unnamed;

/** Base class for coroutine dispatchers. */
public abstract class CoroutineDispatcher extends ContextElementBase implements CoroutineContextElement {
    /** Key for looking up a dispatcher in a context. */
    public static final ElementKey Key = new ElementKey(ContinuationInterceptor.Key, new Mapper(17));

    /**
     * Every dispatcher is keyed as the continuation interceptor, so it takes the interceptor slot
     * of a context.
     */
    public CoroutineDispatcher() { super(ContinuationInterceptor.Key); }

    /** Returns this dispatcher if the key matches it, else null. */
    @Override
    public final CoroutineContextElement get(ContextKey k) {
        if (k instanceof ElementKey) {
            ElementKey elementKey = (ElementKey) k;
            ContextKey ownKey = this.key;
            // A polymorphic key matches only if it is this dispatcher's key or has that key as its
            // base key.
            if (ownKey != elementKey && elementKey.baseKey != ownKey) {
                return null;
            }
            // safeCast then decides whether this dispatcher matches; a null result falls through
            // to return null.
            CoroutineContextElement element = (CoroutineContextElement) elementKey.safeCast.invoke(this);
            if (element != null) {
                return element;
            }
        } else if (ContinuationInterceptor.Key == k) {
            // The plain interceptor key always matches.
            return this;
        }
        return null;
    }

    /** Returns an empty context if the key matches this dispatcher, else this dispatcher. */
    @Override
    public final CoroutineContext minusKey(ContextKey k) {
        if (k instanceof ElementKey) {
            ElementKey elementKey = (ElementKey) k;
            ContextKey ownKey = this.key;
            // This mirrors get, so a key that does not match leaves this dispatcher in place.
            if (ownKey != elementKey && elementKey.baseKey != ownKey) {
                return this;
            }
            if ((CoroutineContextElement) elementKey.safeCast.invoke(this) == null) {
                return this;
            }
        } else if (ContinuationInterceptor.Key != k) {
            return this;
        }
        // A matching key removes the only element, which leaves an empty context.
        return EmptyContext.INSTANCE;
    }

    /** Dispatches execution of {@code block} in the given {@code context}. */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** Dispatches {@code block} after a yield. */
    public void dispatchYield(CoroutineContext context, Runnable block) {
        Dispatch.dispatchOrRun(this, context, block);
    }

    /** Returns false only for the unconfined dispatcher. */
    public boolean isDispatchNeeded(CoroutineContext context) { return !(this instanceof Unconfined); }

    /** Returns a {@link LimitedDispatcher} view of this dispatcher with the given parallelism and name. */
    public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        // Parallelism must be positive. The view wraps this dispatcher and does not copy it.
        Parallelism.checkPositive(parallelism);
        return new LimitedDispatcher(this, parallelism, name);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + '@' + DebugStrings.hexAddress(this); }

}
