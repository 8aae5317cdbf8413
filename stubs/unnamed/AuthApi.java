// Stand-in for Firebase Auth's backend API client: the calls that take more than one request
// (account lookup, profile update after a lookup, MFA enrollment start) over the app's endpoints
// (backend, an EndpointRegistry).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthApi {
    public final EndpointRegistry backend;

    public AuthApi(EndpointRegistry backend) {
        this.backend = backend;
    }

    /** getAccountInfo for the user of idToken; the listener gets an AccountInfoResponse. */
    public void lookupAccount(String idToken, AuthJson.Listener listener) {
        EndpointRegistry registry = backend;
        Endpoint endpoint = registry.primaryEndpoint;
        AuthJson.Request request = () -> new JSONObject().put("idToken", idToken);
        PlayServices.postJson(endpoint.buildUrl("/getAccountInfo", registry.requestOptions), request,
                new ResponseHandler(this, listener, 5), new AccountInfoResponse(), endpoint.settings);
    }

    /** Looks the account of accessToken up, then hands it to task. */
    public void withAccountInfo(String accessToken, ProfileUpdateTask task) {
        task.idToken = accessToken;
        lookupAccount(accessToken, task);
    }

    public void startMfaEnrollment(MfaEnrollmentRequest request, LoggingCallback callback) {
        EndpointRegistry registry = backend;
        Endpoint endpoint = registry.platformEndpoint;
        PlayServices.postJson(endpoint.buildUrl("/accounts/mfaEnrollment:start", registry.requestOptions), request,
                new PlatformResponseHandler(this, callback, 0), new SendCodeResponse(), endpoint.settings);
    }

    /** setAccountInfo with the profile changes; the callback gets the new tokens and account. */
    public void updateProfile(String idToken, ProfileUpdateRequest request, AuthJson.Listener callback) {
        EndpointRegistry registry = backend;
        Endpoint endpoint = registry.primaryEndpoint;
        AuthJson.Request body = () -> {
            JSONObject json = request.toJson();
            json.put("idToken", idToken);
            return json;
        };
        PlayServices.postJson(endpoint.buildUrl("/setAccountInfo", registry.requestOptions), body,
                new SignInResponseHandler(this, callback, 3), new CustomTokenResponse(), endpoint.settings);
    }
}
