// Stand-in for Firebase Auth's profile update after an account lookup: once the account is known,
// the changes are sent (setAccountInfo) and the callback gets the new tokens and account.
package unnamed;

public final class ProfileUpdateTask implements AuthJson.Listener {
    public final AuthApi api;
    public final ProfileUpdateRequest request;
    public final LoggingCallback callback;
    public String idToken;

    public ProfileUpdateTask(AuthApi api, ProfileUpdateRequest request, LoggingCallback callback) {
        this.api = api;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object account) {
        api.updateProfile(idToken, request, callback);
    }

    @Override
    public void onFailure(Exception error) {
        callback.onFailure(error);
    }
}
