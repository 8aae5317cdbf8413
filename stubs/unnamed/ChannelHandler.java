// Stand-in for cloud_firestore's DocumentSnapshotsStreamHandler: the event channel's stream handler
// for one document's snapshots, with the server-timestamp behaviour (options). It keeps the sink
// Dart listens with; cancelling drops it.
package unnamed;

import io.flutter.plugin.common.EventChannel;

public class ChannelHandler implements EventChannel.StreamHandler {
    public final Object options;
    public volatile EventChannel.EventSink events;

    public ChannelHandler(Object options) {
        this.options = options;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Only stores the sink; the plugin's handler also registers a document snapshot listener
        // here.
        this.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.events = null;
    }
}
