// Stand-in for cloud_firestore's QuerySnapshotsStreamHandler: the event channel's stream handler for
// a query's snapshots, with the server-timestamp behaviour (options); events go out on the main
// thread (mainHandler). It keeps the sink Dart listens with; cancelling drops it.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ChangeHandler extends ChannelHandler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChangeHandler(Object options) {
        super(options);
    }
}
