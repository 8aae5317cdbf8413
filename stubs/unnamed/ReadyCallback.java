// Stand-in for gRPC's DelayedClientCall as its context runnables reach it: the call's context (its
// executor in this app's naming) and the step fired when the call is ready.
package unnamed;

public abstract class ReadyCallback {
    public final Object executor;

    public ReadyCallback(Object executor) {
        this.executor = executor;
    }

    public abstract void fire();
}
