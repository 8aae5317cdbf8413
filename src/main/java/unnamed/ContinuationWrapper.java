package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * ContinuationWrapper
 *
 * Continuation of the suspend call {@code vd.B}.
 * If the call finished without suspending, its result is wrapped in a {@link BoxedResult}.
 */
public final class ContinuationWrapper extends BaseContinuation {

    /** The object whose suspend method runs */
    public final vd owner;

    /** State counter (label) of the continuation's state machine */
    public int label;

    /** The latest result */
    public Object result;


    public ContinuationWrapper(vd owner, BaseContinuation parent) {
        super(parent);
        this.owner = owner;
    }


    /**
     * Entry point that resumes the suspend function.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        Object res = owner.B(null, 0, 0L, this);

        if (res == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return res;
        }

        return new BoxedResult(res);
    }
}
