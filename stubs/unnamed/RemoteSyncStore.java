// Stand-in for Cloud Firestore's RemoteStore (renamed in this app) as far as the network switch goes:
// disabling the network marks the client offline, enabling it brings the streams back.
package unnamed;

public final class RemoteSyncStore {
    public final OnlineStatusHolder onlineStatus = new OnlineStatusHolder();
    public final BackoffStream writeStream = new BackoffStream();
    public final BackoffStream watchStream = new BackoffStream();
    public boolean networkEnabled = true;

    public void disableNetwork() {
        this.networkEnabled = false;
        this.onlineStatus.setState(3);
    }

    public void enableNetwork() {
        // Only the flag changes here: no stream restarts and no online-state update, unlike
        // Firestore's RemoteStore.
        this.networkEnabled = true;
    }
}
