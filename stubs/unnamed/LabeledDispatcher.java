// Stand-in for kotlinx-coroutines' NamedDispatcher: a dispatcher under another name.
package unnamed;

public final class LabeledDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;
    public final String name;

    public LabeledDispatcher(CoroutineDispatcher dispatcher, String name) {
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatcher.dispatchYield(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public String toString() {
        return name;
    }
}
