// Stand-in for Play services' GoogleApiManager client connection (play-services-base): the
// connected client that API calls run against.
package unnamed;

public class ClientConnection {
    public final GmsClient client;

    public ClientConnection(GmsClient client) {
        this.client = client;
    }

    /** The result the connection was last answered with, and the failure that came with it. */
    public com.google.android.gms.common.ConnectionResult lastResult;
    public Exception lastException;

    /** GoogleApiManager's answer to a connection attempt (a failure unless the result is SUCCESS). */
    public void respond(com.google.android.gms.common.ConnectionResult result, Exception exception) {
        this.lastResult = result;
        this.lastException = exception;
    }
}
