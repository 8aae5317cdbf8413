package unnamed;

/** Stand-in for kotlinx-coroutines' CoroutineExceptionHandler.Key: the context key of the handler. */
public final class HandlerKeys {
    /**
     * A plain Object here, while the library's Key object is a CoroutineContext.Key.
     */
    public static final Object handlerKey = new Object() {
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };

    private HandlerKeys() {
    }
}
