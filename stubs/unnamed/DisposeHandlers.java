// Stand-in for kotlinx-coroutines' AwaitAll.DisposeHandlersOnCancel: lets go of every awaitAll
// handler once the await is over.
package unnamed;

public final class DisposeHandlers {
    public final AwaitAllHandler[] nodes;

    public DisposeHandlers(AwaitAllHandler[] nodes) {
        this.nodes = nodes;
    }

    public void disposeAll() {
        for (AwaitAllHandler node : nodes) {
            Disposable handle = node.handle;
            if (handle != null) {
                handle.dispose();
            }
        }
    }
}
