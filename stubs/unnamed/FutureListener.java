package unnamed;

/** Stand-in for Firebase components' Deferred.DeferredHandler: called once the provider is there. */
public interface FutureListener {
    void onFuture(FutureResult provider);
}
