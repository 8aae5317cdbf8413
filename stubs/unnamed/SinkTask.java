// Stand-in for cloud_firestore's main-thread hand-offs to an EventSink. Kind 10 sends the error
// (code "firebase_firestore", the message, details) and ends the stream; any other kind sends
// details as an event.
package unnamed;

import io.flutter.plugin.common.EventChannel;

public final class SinkTask implements Runnable {
    public final EventChannel.EventSink sink;
    public final FirestoreException error;
    public final Object details;
    public final int kind;

    public SinkTask(EventChannel.EventSink sink, FirestoreException error, Object details, int kind) {
        this.sink = sink;
        this.error = error;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            sink.error("firebase_firestore", error.getMessage(), details);
            sink.endOfStream();
            return;
        }
        sink.success(details);
    }
}
