// Stand-in for kotlinx-coroutines' dispatch helper: hands a block to the dispatcher, or runs it here
// when the dispatcher needs no dispatch.
package unnamed;

public final class Dispatch {
    private Dispatch() {
    }

    public static void dispatchOrRun(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable block) {
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, block);
        } else {
            block.run();
        }
    }
}
