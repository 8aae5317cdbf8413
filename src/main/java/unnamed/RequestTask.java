/*
 * One auth backend operation, where kind 0 to 8 chooses among nine endpoints. Each constructor
 * fixes the kind, a code passed to ApiOperation and the request object. execute sets a
 * TaskSupplier as the result handler. It then either sends the request as JSON to a URL from the
 * client's EndpointRegistry or hands it to the client or API, with the callback wrapped in a
 * LoggingCallback. finish turns superclass fields such as accountInfo and tokenResponse into the
 * value passed to deliver for that kind.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestTask extends ApiOperation {

    // Selects which auth operation this task performs.
    public final int kind;
    /**
     * Its type follows kind: 0 RequestPayload, 1 GenericPayload, 2 KeyedPayload, 3
     * EmailCredential, 4 RevokeTokenRequest, 5 CustomTokenRequest, 6 MfaEnrollmentRequest, 7
     * ProfileUpdateRequest, 8 PhoneVerificationRequest. execute casts by kind, so a mismatched
     * kind and request throw ClassCastException.
     */
    public final Object request;

    /**
     * Shared by kind 4 (revoke token) and kind 0 (confirm password reset). Any kind other than 4
     * passes 4 (kind 4 passes 15) to the superclass and builds a RequestPayload from code, new
     * password and a third value.
     */
    public RequestTask(String first, String second, String third, int i) {
        super(i != 4 ? 4 : 15);
        this.kind = i;
        if (i == 4) {
            // For kind 4 only the second argument, the id token, is checked. throw null itself
            // throws NullPointerException, so this branch never falls through to building the
            // request.
            if (second == null) {
                DefaultObjectConstructor.throwNullPointer("Null idToken");
                throw null;
            }
            // The arguments reach RevokeTokenRequest in the order third, first, second.
            this.request = new RevokeTokenRequest(third, first, second);
            return;
        }
        // Every kind except 4 requires a non-empty code and new password; the third argument is
        // not checked.
        Checks.checkNotEmptyWithMessage(first, "code cannot be null or empty");
        Checks.checkNotEmptyWithMessage(second, "new password cannot be null or empty");
        this.request = new RequestPayload(first, second, third, 2);
    }

    private final void noOp() {
    }

    /**
     * Kind 8, and any value above it, falls to the default name verifyPhoneNumber.
     */
    @Override
    public final String getEndpointName() {
        switch (this.kind) {
            case 0:
                return "confirmPasswordReset";
            case 1:
                return "getRecaptchaParam";
            case 2:
                return "getRecaptchaConfig";
            case 3:
                return "linkEmailAuthCredential";
            case 4:
                return "revokeAccessToken";
            case 5:
                return "signInWithCustomToken";
            case 6:
                return "startMfaEnrollment";
            case 7:
                return "updateProfile";
            default:
                return "verifyPhoneNumber";
        }
    }

    @Override
    public final void execute(TaskCompletionSource taskCompletionSource, AuthBackendClient client) {
        int kind = this.kind;
        OperationCallback callback = this.callback;
        Object request = this.request;
        switch (kind) {
            case 0: {
                // Every branch installs a TaskSupplier on the same TaskCompletionSource before it
                // sends anything.
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                RequestPayload payload = (RequestPayload) request;
                Checks.checkNotNull(payload);
                String code = payload.value;
                // The code is checked for emptiness here and again below, before the request goes
                // to /resetPassword on the primary endpoint. The whole payload, not just the code,
                // is posted.
                Checks.checkNotEmpty(code);
                Checks.checkNotNull(callback);
                AuthApi api = client.api;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                Checks.checkNotEmpty(code);
                EndpointRegistry registry = (EndpointRegistry) api.backend;
                ResponseHandler responseHandler = new ResponseHandler(api, loggingCallback, 0);
                Endpoint endpoint = registry.primaryEndpoint;
                String url = endpoint.buildUrl("/resetPassword", registry.requestOptions);
                ResetPasswordResponse response = new ResetPasswordResponse();
                PlayServices.postJson(url, payload, responseHandler, response, (RequestSettings) endpoint.settings);
                return;
            }
            case 1: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                GenericPayload payload = (GenericPayload) request;
                Checks.checkNotNull(payload);
                AuthApi api = client.api;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                EndpointRegistry registry = (EndpointRegistry) api.backend;
                // Kind 1 sends a GET with no body, so its GenericPayload is only null-checked and
                // never sent.
                ResponseHandler responseHandler = new ResponseHandler(api, loggingCallback, 1);
                Endpoint endpoint = registry.primaryEndpoint;
                String url = endpoint.buildUrl("/getRecaptchaParam", registry.requestOptions);
                RecaptchaParamResponse response = new RecaptchaParamResponse();
                PlayServices.getJson(url, responseHandler, response, (RequestSettings) endpoint.settings);
                return;
            }
            case 2: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                KeyedPayload payload = (KeyedPayload) request;
                Checks.checkNotNull(payload);
                AuthApi api = client.api;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                EndpointRegistry registry = (EndpointRegistry) api.backend;
                PlatformResponseHandler responseHandler = new PlatformResponseHandler(api, loggingCallback, 1);
                // Unlike kinds 0, 1 and 5, this branch uses the platform endpoint and a
                // PlatformResponseHandler.
                Endpoint endpoint = registry.platformEndpoint;
                // The client type and version query parameters are fixed; only the tenant id
                // varies.
                String url = endpoint.buildUrl("/recaptchaConfig", registry.requestOptions)
                        .concat("&clientType=CLIENT_TYPE_ANDROID&version=RECAPTCHA_ENTERPRISE");
                String tenantId = payload.tenantId;
                // A null or empty tenant id leaves the URL without a tenant parameter.
                if (!TextUtils.isEmpty(tenantId)) {
                    url = TextConcat.textBetween(url, "&tenantId=", tenantId);
                }
                PlayServices.getJson(url, responseHandler, new RecaptchaConfigResponse(), (RequestSettings) endpoint.settings);
                return;
            }
            case 3: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                // The caller's credential is changed in place: it gets the current user's access
                // token and is marked linked. It is then sent as an email-link sign-in through the
                // client rather than the endpoint registry. currentUser must already be set.
                EmailCredential credential = (EmailCredential) request;
                AuthUser user = this.currentUser;
                credential.idToken = user.tokenInfo.getAccessToken();
                credential.linked = true;
                EmailLinkSignInRequest signInRequest = new EmailLinkSignInRequest(credential, null, null);
                client.submitSignIn(signInRequest, callback);
                return;
            }
            case 4: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                RevokeTokenRequest revokeRequest = (RevokeTokenRequest) request;
                Checks.checkNotNull(revokeRequest);
                AuthApi api = client.api;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                EndpointRegistry registry = (EndpointRegistry) api.backend;
                PlatformResponseHandler responseHandler = new PlatformResponseHandler(api, loggingCallback, 2);
                // Revocation is posted to the platform endpoint.
                Endpoint endpoint = registry.platformEndpoint;
                String url = endpoint.buildUrl("/accounts:revokeToken", registry.requestOptions);
                RevokeTokenResponse response = new RevokeTokenResponse();
                PlayServices.postJson(url, revokeRequest, responseHandler, response, (RequestSettings) endpoint.settings);
                return;
            }
            case 5: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                CustomTokenRequest tokenRequest = (CustomTokenRequest) request;
                Checks.checkNotNull(tokenRequest);
                Checks.checkNotNull(callback);
                AuthApi api = client.api;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                EndpointRegistry registry = (EndpointRegistry) api.backend;
                // A SignInResponseHandler, rather than a ResponseHandler, handles the custom-token
                // response.
                SignInResponseHandler responseHandler = new SignInResponseHandler(api, loggingCallback, 3);
                Endpoint endpoint = registry.primaryEndpoint;
                String url = endpoint.buildUrl("/verifyCustomToken", registry.requestOptions);
                CustomTokenResponse response = new CustomTokenResponse();
                PlayServices.postJson(url, tokenRequest, responseHandler, response, (RequestSettings) endpoint.settings);
                return;
            }
            case 6: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                MfaEnrollmentRequest enrollmentRequest = (MfaEnrollmentRequest) request;
                Checks.checkNotNull(callback);
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                // No URL is built here; the API receives the request and the logging callback.
                client.api.startMfaEnrollment(enrollmentRequest, loggingCallback);
                return;
            }
            case 7: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                // The access token comes from the current user and must be non-empty.
                // withAccountInfo then receives it together with a ProfileUpdateTask that carries
                // the request and callback.
                String accessToken = this.currentUser.tokenInfo.getAccessToken();
                ProfileUpdateRequest profileRequest = (ProfileUpdateRequest) request;
                Checks.checkNotEmpty(accessToken);
                Checks.checkNotNull(profileRequest);
                Checks.checkNotNull(callback);
                AuthApi api = client.api;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                Checks.checkNotEmpty(accessToken);
                api.withAccountInfo(accessToken, new ProfileUpdateTask(api, profileRequest, loggingCallback));
                return;
            }
            default: {
                this.resultHandler = new TaskSupplier(23, this, taskCompletionSource);
                PhoneVerificationRequest verification = (PhoneVerificationRequest) request;
                Checks.checkNotNull(callback);
                Checks.checkNotNull(verification);
                String phoneNumber = (String) verification.phoneNumber;
                OperationLogger logger = AuthBackendClient.LOGGER;
                LoggingCallback loggingCallback = new LoggingCallback(callback, logger);
                PhoneVerificationTracker tracker = client.phoneTracker;
                // An entry already pending for this number is reused. Without forceResend, the new
                // callback is attached to it and nothing is sent. With forceResend, the pending
                // entry is dropped and a fresh request is sent below.
                if (tracker.pending.get(phoneNumber) != null) {
                    if (!verification.forceResend) {
                        tracker.attach(loggingCallback, phoneNumber);
                        return;
                    }
                    tracker.remove(phoneNumber);
                }
                long timeout = verification.timeoutMillis;
                boolean autoRetrieval = verification.autoRetrieval;
                // A session id is attached only when needsSession accepts this timeout and
                // auto-retrieval flag.
                if (AuthBackendClient.needsSession(timeout, autoRetrieval)) {
                    String sessionId = tracker.newSessionId();
                    verification.session = new TaggedValue(sessionId, 7);
                }
                // The number is registered with the tracker before the request is sent.
                client.phoneTracker.register(phoneNumber, loggingCallback, timeout, autoRetrieval);
                AuthApi api = client.api;
                // Here the response handler gets a VerificationCallback built from the tracker,
                // callback and number, instead of the plain logging callback.
                VerificationCallback verificationCallback = new VerificationCallback(tracker, loggingCallback, phoneNumber);
                Checks.checkNotEmpty((String) verification.phoneNumber);
                EndpointRegistry registry = (EndpointRegistry) api.backend;
                ResponseHandler executionContext = new ResponseHandler(api, verificationCallback, 4);
                String tenantId = (String) verification.tenantId;
                // A non-empty tenant id is set on the object returned by registry.getSettings(),
                // not on the request.
                if (!TextUtils.isEmpty(tenantId)) {
                    registry.getSettings().tenantId = tenantId;
                }
                Endpoint endpoint = registry.primaryEndpoint;
                String url = endpoint.buildUrl("/sendVerificationCode", registry.requestOptions);
                SendCodeResponse response = new SendCodeResponse();
                PlayServices.postJson(url, verification, executionContext, response, (RequestSettings) endpoint.settings);
                return;
            }
        }
    }

    public RequestTask(EmailCredential credential) {
        // Kind 3 links an email credential; a null credential fails here, before execute runs.
        super(2);
        this.kind = 3;
        Checks.checkNotNullWithMessage(credential, "credential cannot be null");
        this.request = credential;
    }

    public RequestTask(ProfileUpdateRequest profileRequest) {
        // Kind 7 defers its null checks to execute.
        super(2);
        this.kind = 7;
        this.request = profileRequest;
    }

    public RequestTask(PhoneVerificationRequest verification) {
        // Phone verification is kind 8, which every switch handles in its default branch.
        super(8);
        this.kind = 8;
        this.request = verification;
    }

    public RequestTask(String tenantId) {
        // Kind 2. The tenant id may be null or empty, in which case execute adds no tenant
        // parameter.
        super(10);
        this.kind = 2;
        Checks.checkNotEmpty("RECAPTCHA_ENTERPRISE");
        this.request = new KeyedPayload(tenantId, 7);
    }

    public RequestTask(String token, String tenantId) {
        // Kind 5. The token must be non-empty, while the tenant id is stored as given.
        super(2);
        this.kind = 5;
        Checks.checkNotEmptyWithMessage(token, "token cannot be null or empty");
        CustomTokenRequest tokenRequest = new CustomTokenRequest();
        Checks.checkNotEmpty(token);
        tokenRequest.token = token;
        tokenRequest.tenantId = tenantId;
        this.request = tokenRequest;
    }

    public RequestTask() {
        // Kind 1 takes no input; its payload is built here.
        super(11);
        this.kind = 1;
        this.request = new GenericPayload(27);
    }

    public RequestTask(EnrollmentSession session, String value) {
        // Kind 6 needs a non-empty session id from the enrollment session; value is passed through
        // unchecked.
        super(12);
        this.kind = 6;
        String sessionId = session.sessionId;
        Checks.checkNotEmpty(sessionId);
        this.request = new MfaEnrollmentRequest(sessionId, value);
    }

    @Override
    public final void finish() {
        // Kinds 0 and 4 deliver null, and kinds 1, 2 and 6 deliver the matching superclass field.
        switch (this.kind) {
            case 0:
                deliver(null);
                return;
            case 1:
                deliver(this.recaptchaParam);
                return;
            case 2:
                deliver(this.recaptchaConfig);
                return;
            case 3: {
                // Kinds 3 and 5 build a user from appInstance and accountInfo. They pass it with
                // tokenResponse to the listener, then deliver it wrapped in a UserResult.
                AuthUser user = TaskSupplier.createUser(this.appInstance, this.accountInfo);
                ((UserUpdateListener) this.userListener).onUserUpdated(this.tokenResponse, user);
                deliver(new UserResult(user));
                return;
            }
            case 4:
                deliver(null);
                return;
            case 5: {
                AuthUser user = TaskSupplier.createUser(this.appInstance, this.accountInfo);
                ((UserUpdateListener) this.userListener).onUserUpdated(this.tokenResponse, user);
                deliver(new UserResult(user));
                return;
            }
            case 6:
                deliver(this.enrollmentResult);
                return;
            // Kind 7 notifies the listener the same way but delivers null.
            case 7:
                ((UserUpdateListener) this.userListener).onUserUpdated(this.tokenResponse, TaskSupplier.createUser(this.appInstance, this.accountInfo));
                deliver(null);
                return;
            // Kind 8 delivers nothing from here.
            default:
                return;
        }
    }
}
