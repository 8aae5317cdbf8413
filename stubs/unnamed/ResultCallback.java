// Stand-in for the callback the firebase_auth Flutter plugin's Pigeon code answers Dart through
// (library fragment, a Kotlin (Result) -> Unit): it is given a NullChecks box holding the value
// or a FailureResult.
package unnamed;

public interface ResultCallback {
    void invoke(Object result);

    /** As Play services' ResultCallback (merged under this name): told the result. */
    default void onResult(Object result) {
        invoke(result);
    }
}
