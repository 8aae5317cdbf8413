// Stand-in for Play services' GoogleApiManager client connection (play-services-base): the
// connected client that API calls run against.
package unnamed;

public class ClientConnection {
    public final GmsClient client;

    public ClientConnection(GmsClient client) {
        this.client = client;
    }

    /**
     * GoogleApiManager's answer to a connection attempt (a failure unless the result is SUCCESS);
     * nothing here acts on it.
     */
    public void respond(com.google.android.gms.common.ConnectionResult result, Exception exception) {
    }
}
