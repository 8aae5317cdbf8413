/*
 * One network callback class serves five kinds of listener, picked by kind, with target cast to
 * the matching type. Kind 0 tells a ConnectivityWatcher that the network is back, 1 toggles an
 * OnlineQueue, 2 and 4 post work to a MainActivity or ShopTrackingService handler, and 3 updates a
 * WorkManager NetworkStateTracker24. Events a kind does not handle go to the platform's default
 * handler. A target that does not match its kind fails with a ClassCastException on the first
 * event that kind handles.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTracker24;

import th.renvalia.app.MainActivity;
import th.renvalia.app.ShopTrackingService;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Decides both the type target is cast to and which callbacks react at all.
     */
    public final int kind;
    public final Object target;

    public NetworkStateCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                ((ConnectivityWatcher) this.target).listener.onNetworkRestored();
                return;
            case 1:
                ((OnlineQueue) this.target).setOnline(true);
                return;
            case 2:
                // Fails fast with a NullPointerException if the platform passes a null network.
                network.getClass();
                final MainActivity mainActivity = (MainActivity) this.target;
                // Posting moves the work from the callback thread onto the activity's handler.
                mainActivity.mainHandler.post(new MainActivityTask(mainActivity, 1));
                return;
            case 3:
            default:
                super.onAvailable(network);
                return;
            case 4:
                network.getClass();
                final ShopTrackingService shopTrackingService = (ShopTrackingService) this.target;
                // Task 10 runs on the service's handler rather than on the callback thread.
                shopTrackingService.handler.post(new ShopTrackingTask(shopTrackingService, 10));
                return;
        }
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        if (this.kind == 0) {
            // Only an unblocked network counts as restored; becoming blocked is ignored.
            if (!blocked) {
                ((ConnectivityWatcher) this.target).listener.onNetworkRestored();
                return;
            }
            return;
        }
        super.onBlockedStatusChanged(network, blocked);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        if (this.kind == 3) {
            network.getClass();
            networkCapabilities.getClass();
            Logger.get().debug(Logger.tagWithPrefix("NetworkStateTracker"), "Network capabilities changed: " + networkCapabilities);
            NetworkStateTracker24 tracker = (NetworkStateTracker24) this.target;
            // From API 28 the state comes from the capabilities: INTERNET (12) as connected,
            // VALIDATED (16), NOT_METERED (11) negated to mean metered, and NOT_ROAMING (18).
            // Older versions read the state again from the system instead.
            NetworkState status = Build.VERSION.SDK_INT >= 28 ? new NetworkState(networkCapabilities.hasCapability(12), networkCapabilities.hasCapability(16), !networkCapabilities.hasCapability(11), networkCapabilities.hasCapability(18)) : tracker.readSystemState();
            tracker.setState(status);
            return;
        }
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLost(Network network) {
        switch (this.kind) {
            case 1:
                ((OnlineQueue) this.target).setOnline(false);
                return;
            case 2:
            default:
                super.onLost(network);
                return;
            case 3:
                network.getClass();
                Logger.get().debug(Logger.tagWithPrefix("NetworkStateTracker"), "Network connection lost");
                NetworkStateTracker24 tracker = (NetworkStateTracker24) this.target;
                // The lost network carries no capabilities, so the current system state is read
                // again.
                tracker.setState(tracker.readSystemState());
                return;
        }
    }
}
