/*
 * Signals that another device took over the session; catching NoSessionException catches this
 * exception too.
 */
package unnamed;

/**
 * The server answered the token refresh with "signed_in_elsewhere": the account is now signed in
 * on another device. SessionStore has already signed this device out when it throws this.
 */
public final class SessionRevokedException extends NoSessionException {
    public SessionRevokedException() {
        super();
    }
}
