// Stand-in for Kotlin's ContinuationImpl as SuspendContinuation3 names it.
package unnamed;

public abstract class SuspendFrame extends up {
    public SuspendFrame(tp completion) {
        super(completion);
    }
}
