/*
 * A listen registers a LocationReceiver bound to the new event sink, and a cancel unregisters it,
 * so context must be set before listening or no events flow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import io.flutter.plugin.common.EventChannel;

/**
 * Streams location provider change broadcasts to an EventChannel.
 */
public final class LocationStatusStreamHandler implements EventChannel.StreamHandler {

    public EventChannel channel;
    public Context context;
    public LocationReceiver receiver;

    @Override
    public final void onCancel(Object arguments) {
        // Does nothing when there is no context or listening never registered a receiver.
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink events) {
        if (context == null) return;
        // Both the providers-changed and provider-changed actions go to the same receiver.
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        // Each listen replaces the stored receiver, so cancel unregisters only the latest one.
        receiver = new LocationReceiver(events);
        NotificationCompatHelper.registerReceiverCompat(context, receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
