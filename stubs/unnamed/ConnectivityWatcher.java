// Stand-in for a library connectivity watcher (renamed in this app): its listener hears when the
// network is usable again.
package unnamed;

public final class ConnectivityWatcher {
    public interface Listener {
        void onNetworkRestored();
    }

    public final Listener listener;

    public ConnectivityWatcher(Listener listener) {
        this.listener = listener;
    }
}
