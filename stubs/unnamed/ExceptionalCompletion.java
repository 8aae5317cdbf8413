// Stand-in for kotlinx-coroutines' CompletedExceptionally: a completion with a failure.
package unnamed;

public class ExceptionalCompletion {
    public final Throwable cause;
    /**
     * Fixed at construction here, while the library's makeHandled can set it later.
     */
    public final boolean handled;

    public ExceptionalCompletion(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    @Override
    public String toString() {
        return "CompletedExceptionally[" + cause + "]";
    }
}
