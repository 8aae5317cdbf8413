// Stand-in for Firebase Auth's backend response handlers (kind tells the call: 0 reset password,
// 1 reCAPTCHA parameters, 4 send verification code): each hands the parsed answer, or the failure,
// on to its callback.
package unnamed;

public class ResponseHandler implements AuthJson.Listener {
    public final AuthApi api;
    public final AuthJson.Listener callback;
    public final int kind;

    public ResponseHandler(AuthApi api, AuthJson.Listener callback, int kind) {
        this.api = api;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(Exception error) {
        callback.onFailure(error);
    }
}
