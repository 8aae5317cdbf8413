/*
 * Immutable record of a finished continuation: its result, an optional cancel handler and
 * listener, the idempotentResume value and a cancellation cause. A masked constructor and the
 * static copy use bit flags to choose which fields are dropped or carried over. equals, hashCode
 * and toString cover all five fields.
 */
package unnamed;

public final class CompletedContinuation {

    public final Object result;
    
    public final CancelHandler cancelHandler;
    
    public final CancelListener onCancellation;
    
    public final Object idempotentResume;
    
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancelListener onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    public CompletedContinuation(Object obj, CancelHandler cancelHandler, CancelListener onCancellation, Throwable cancelCause, int mask) {
        // Bits 2, 4 and 16 of mask null out cancelHandler, onCancellation and cancelCause, and
        // idempotentResume is always null; for example, mask 6 keeps only result and cancelCause.
        this(obj, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    @Override
    public final boolean equals(Object otherObject) {
        if (this == otherObject)
            return true; 
        if (!(otherObject instanceof CompletedContinuation))
            return false; 
        return (ArgumentUtils.areEqual(this.result, ((CompletedContinuation)otherObject).result) && 
        ArgumentUtils.areEqual(this.cancelHandler, ((CompletedContinuation)otherObject).cancelHandler) && 
        ArgumentUtils.areEqual(this.onCancellation, ((CompletedContinuation)otherObject).onCancellation) && 
        ArgumentUtils.areEqual(this.idempotentResume, ((CompletedContinuation)otherObject).idempotentResume) && 
        ArgumentUtils.areEqual(this.cancelCause, ((CompletedContinuation)otherObject).cancelCause));
    }
    
    @Override
    public final int hashCode() {
        // Null fields count as 0, giving
        // (((result*31+handler)*31+listener)*31+idempotentResume)*31+cause; i and j swap roles for
        // the last two fields without changing that value.
        Object object = this.result;
        int i = (object == null) ? 0 : object.hashCode();
        int j = i * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        i = (cancelHandler == null) ? 0 : cancelHandler.hashCode();
        j = (j + i) * 31;
        CancelListener cancelListener = this.onCancellation;
        i = (cancelListener == null) ? 0 : cancelListener.hashCode();
        j = (j + i) * 31;
        object = this.idempotentResume;
        i = (object == null) ? 0 : object.hashCode();
        i = (j + i) * 31;
        Throwable cause = this.cancelCause;
        j = (cause == null) ? 0 : cause.hashCode();
        return i + j;
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public static CompletedContinuation copy(CompletedContinuation source, CancelHandler cancelHandler, Throwable cancelCause, int mask) {
       
        // Bit 0x2 keeps the source's handler instead of the argument, and bit 0x10 keeps the
        // source's cause; result, onCancellation and idempotentResume always come from source.
        // With mask 0, both arguments replace the source values.
        if ((mask & 0x2) != 0)
            cancelHandler = source.cancelHandler; 
        Throwable throwable = cancelCause;
        if ((mask & 0x10) != 0)
            throwable = source.cancelCause; 
        return new CompletedContinuation(source.result, cancelHandler, source.onCancellation, source.idempotentResume, throwable);
    }
}
