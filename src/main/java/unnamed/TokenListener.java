/*
 * A single-method string callback, shared by the session token listeners and the sign-out
 * notifier.
 */
package unnamed;

/**
 * Receives one string: a fresh access token (SessionStore's listeners) or the reason this device
 * was signed out (SignOutNotifier.signOutListener, the Dart-facing listener).
 */
public interface TokenListener {
    void invoke(String value);
}
