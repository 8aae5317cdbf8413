// Stand-in for Firebase Auth's sign-in response handler: a call that answers with tokens (a
// CustomTokenResponse) is followed by an account lookup with the new ID token, and the callback
// gets both as a SignInResult.
package unnamed;

public final class SignInResponseHandler extends ResponseHandler {
    public SignInResponseHandler(AuthApi api, AuthJson.Listener callback, int kind) {
        super(api, callback, kind);
    }

    @Override
    public void onSuccess(Object response) {
        CustomTokenResponse tokens = (CustomTokenResponse) response;
        SecureToken token = new SecureToken(tokens.idToken, tokens.refreshToken, tokens.expiresIn);
        api.lookupAccount(token.accessToken, new AuthJson.Listener() {
            @Override
            public void onSuccess(Object account) {
                callback.onSuccess(new SignInResult(token, ((AccountInfoResponse) account).profile));
            }

            @Override
            public void onFailure(Exception error) {
                callback.onFailure(error);
            }
        });
    }
}
