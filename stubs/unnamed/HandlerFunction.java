// Stand-in for the handler a channel receive is registered with (Kotlin's (Throwable?) -> Unit).
package unnamed;

public interface HandlerFunction {
    void invoke(Throwable cause);
}
