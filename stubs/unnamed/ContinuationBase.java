// Stand-in for Kotlin's ContinuationImpl as SuspendContinuation and SuspendContinuation2 name it.
package unnamed;

public abstract class ContinuationBase extends up {
    public ContinuationBase(tp completion) {
        super(completion);
    }
}
