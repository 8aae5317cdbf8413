// Stand-in for kotlinx-coroutines' Dispatchers.Unconfined: runs a block in the calling thread.
package unnamed;

public final class Unconfined extends CoroutineDispatcher {
    public static final Unconfined INSTANCE = new Unconfined();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The block runs at once here, while kotlinx-coroutines' Unconfined.dispatch only marks a
        // yield context and otherwise throws UnsupportedOperationException.
        block.run();
    }

    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
