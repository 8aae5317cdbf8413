package unnamed;

/** Stand-in for kotlinx-coroutines' CoroutineExceptionHandler. */
public interface ExceptionHandler {
    void handleException(Throwable exception);
}
