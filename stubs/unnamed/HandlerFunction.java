// Stand-in for the handler a channel receive is registered with (Kotlin's (Throwable?) -> Unit);
// only its type is named here, as nothing here registers or calls one.
package unnamed;

public interface HandlerFunction {
}
