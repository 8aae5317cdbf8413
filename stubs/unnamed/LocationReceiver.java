// Stand-in for the geolocator plugin's location-service status receiver (shortened to LocationReceiver
// in this app): on a providers-changed broadcast it sends 1 (enabled) or 0 (disabled) to the event
// sink, and only when the state changed since the last event.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import io.flutter.plugin.common.EventChannel;

public class LocationReceiver extends BroadcastReceiver {
    public final EventChannel.EventSink events;
    public Boolean lastEnabled;

    public LocationReceiver(EventChannel.EventSink events) {
        this.events = events;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (lastEnabled == null || lastEnabled != enabled) {
            lastEnabled = enabled;
            events.success(enabled ? 1 : 0);
        }
    }
}
