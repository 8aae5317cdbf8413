/*
 * A NoSessionException, so callers that catch NoSessionException also catch a rejected refresh.
 */
package unnamed;

/**
 * The server refused the refresh token with a 401 other than "signed_in_elsewhere". SessionStore
 * keeps the session as revoked; ApiClient signs the device out as "invalid".
 */
public final class RefreshRejectedException extends NoSessionException {
    public RefreshRejectedException() {
        super();
    }
}
