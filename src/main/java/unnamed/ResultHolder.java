package unnamed;

public final class ResultHolder {

    public final ConfigSource source;

    public ResultHolder(ConfigSource configSource) {
        configSource.getClass();
        this.source = configSource;
    }

    /** The dispatchers subscribed to this holder's events, in order (MultiCallback.onFuture). */
    public final java.util.List subscribers = new java.util.concurrent.CopyOnWriteArrayList();

    /** The value a component provider handed in (CctTransportAdapter.onResult kinds 0 and 2). */
    public final java.util.concurrent.atomic.AtomicReference reference = new java.util.concurrent.atomic.AtomicReference();

    public final void subscribe(ExecutorDispatcher dispatcher) {
        subscribers.add(dispatcher);
    }

    /** As a Play services pending result holder (merged under this name): its result, once set. */
    public volatile Object result;
}
