// Stand-in for kotlinx-coroutines' JobNode as awaitAll names it: isCancellable is onCancelling, and
// onCancel is the handler.
package unnamed;

public abstract class CompletionNode extends JobNode {
    public abstract boolean isCancellable();

    public abstract void onCancel(Throwable cause);

    @Override
    public final boolean invokeImmediately() {
        return isCancellable();
    }

    @Override
    public final void invoke(Throwable cause) {
        onCancel(cause);
    }
}
