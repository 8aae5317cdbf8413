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

    /**
     * As Play services' GoogleApiManager connection request (merged under this name): the manager,
     * the API client and its key, whether the connection started, and the account and scopes
     * sign-in supplied.
     */
    public Object manager;
    public Object client;
    public Object key;
    public boolean started;
    public Object accountAccessor;
    public Object scopes;

    /** The connection failed: the client's connection is answered with the result. */
    public void fail(com.google.android.gms.common.ConnectionResult result) {
        ClientConnection connection = (ClientConnection) ((GoogleApiManager) manager).clients.get(key);
        if (connection != null) {
            connection.respond(result, null);
        }
    }
}
