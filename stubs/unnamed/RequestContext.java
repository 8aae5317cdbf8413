package unnamed;

/**
 * Stand-in for a merged library class the code names RequestContext (the name Firebase Functions'
 * HttpsCallableContext also has); only its Play services role is used here.
 */
public final class RequestContext {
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
