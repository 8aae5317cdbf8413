/*
 * A checked exception carrying only a message; the session is still valid when it is thrown.
 */
package unnamed;

/**
 * The token refresh did not get through (offline, or a failure other than a 401) and the old token
 * could not be kept. The session itself is still valid.
 */
public final class RefreshFailedException extends Exception {
    public RefreshFailedException(String message) {
        super(message);
    }
}
