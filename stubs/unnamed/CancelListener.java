// Stand-in for kotlinx-coroutines' onCancellation callback of a resumed value (Kotlin's
// (Throwable) -> Unit).
package unnamed;

public interface CancelListener {
    void invoke(Throwable cause);
}
