// Stand-in for Firebase components' Deferred.DeferredHandler (shortened to RequestSender in this
// app): called with the provider of a component once it becomes available.
package unnamed;

public interface RequestSender {
    void onResult(FutureResult provider);
}
