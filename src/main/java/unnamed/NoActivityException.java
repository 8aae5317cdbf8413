/*
 * Runtime exception with the fixed code "NO_ACTIVITY". getMessage always returns the fixed
 * errorMessage text.
 */
package unnamed;

public final class NoActivityException extends RuntimeException {
    public final String errorCode = "NO_ACTIVITY";
    public final String errorMessage = "Launching a URL requires a foreground activity.";

    public final String getMessage() {
        return this.errorMessage;
    }
}
