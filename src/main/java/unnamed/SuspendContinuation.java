/*
 * Stores the resumed value, sets the high bit of label, and calls owner.resume again with this
 * continuation so the suspending call continues from its saved label.
 */
package unnamed;

/**
 * Continuation state for a suspending call of SuspendOwner.
 */
public final class SuspendContinuation extends ContinuationBase {
  public Object result;
  public int label;
  public final SuspendOwner owner;

  public SuspendContinuation(SuspendOwner owner, ContinuationRef continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.owner.resume(null, this);
  }
}
