package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * ContinuationWrapper
 *
 * Continuation для suspend-вызова {@code vd.B}.
 * Если вызов завершился без приостановки, результат оборачивается в {@link BoxedResult}.
 */
public final class ContinuationWrapper extends BaseContinuation {

    /** Объект, чей suspend-метод выполняется */
    public final vd owner;

    /** Счётчик состояния (label) для continuation-машины */
    public int label;

    /** Последний результат выполнения */
    public Object result;


    public ContinuationWrapper(vd owner, BaseContinuation parent) {
        super(parent);
        this.owner = owner;
    }


    /**
     * Точка входа для возобновления suspend-функции.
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
