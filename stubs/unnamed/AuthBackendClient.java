// Stand-in for Firebase Auth's backend client of one app: its API client, the phone numbers with a
// verification in flight, and the email sign-in and link call.
package unnamed;

public final class AuthBackendClient {
    public static final OperationLogger LOGGER = new OperationLogger("FirebaseAuth");

    public final AuthApi api;
    public final PhoneVerificationTracker phoneTracker = new PhoneVerificationTracker();

    public AuthBackendClient(AuthApi api) {
        this.api = api;
    }

    /**
     * Whether a phone verification carries a session id: only when the code may be read from the
     * SMS automatically within a positive timeout.
     */
    public static boolean needsSession(long timeoutMillis, boolean autoRetrieval) {
        return autoRetrieval && timeoutMillis > 0;
    }

    /** verifyPassword (email and password) or emailLinkSignin (a sign-in link). */
    public void submitSignIn(EmailLinkSignInRequest request, AuthJson.Listener callback) {
        EndpointRegistry registry = api.backend;
        Endpoint endpoint = registry.primaryEndpoint;
        String path = request.usesPassword() ? "/verifyPassword" : "/emailLinkSignin";
        PlayServices.postJson(endpoint.buildUrl(path, registry.requestOptions), request,
                new SignInResponseHandler(api, new LoggingCallback(callback, LOGGER), 3), new CustomTokenResponse(),
                endpoint.settings);
    }
}
