package unnamed;

/** Stand-in for Firebase Functions' HttpsCallableContext: the tokens sent with a call. */
public final class RequestContext {
    public final String authToken;
    public final String instanceIdToken;
    public final String appCheckToken;

    public RequestContext(String authToken, String instanceIdToken, String appCheckToken) {
        this.authToken = authToken;
        this.instanceIdToken = instanceIdToken;
        this.appCheckToken = appCheckToken;
    }
}
