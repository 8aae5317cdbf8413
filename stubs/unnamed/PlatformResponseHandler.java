// Stand-in for Firebase Auth's response handlers of the v2 platform API (kind 0 MFA enrollment,
// 1 reCAPTCHA config, 2 revoke token): the answer goes on to the callback.
package unnamed;

public final class PlatformResponseHandler extends ResponseHandler {
    public PlatformResponseHandler(AuthApi api, AuthJson.Listener callback, int kind) {
        super(api, callback, kind);
    }
}
