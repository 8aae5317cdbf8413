/*
 * A checked exception with a fixed message, so callers must handle a missing access token
 * explicitly.
 */
package unnamed;

/**
 * The session gives no access token: there is none, it was revoked, or its refresh was refused.
 * SessionStore.getAccessToken throws it; ApiClient answers it with status 0 and the live client
 * reports it as "revoked".
 */
public class NoSessionException extends Exception {
    public NoSessionException() {
        // The message is always "no session"; no cause is attached.
        super("no session");
    }
}
