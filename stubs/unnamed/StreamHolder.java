// Stand-in for a Firestore stream's callback holder (renamed in this app): the listener its events
// go to, on the stream's worker.
package unnamed;

public final class StreamHolder {
    public final StreamListener listener;

    public StreamHolder(StreamListener listener) {
        this.listener = listener;
    }
}
