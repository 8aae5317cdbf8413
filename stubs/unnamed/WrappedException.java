package unnamed;

/** Stand-in for kotlinx-coroutines' DispatchException: carries the exception a dispatch threw. */
public final class WrappedException extends RuntimeException {
    public final Throwable wrapped;

    public WrappedException(Throwable wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }
}
