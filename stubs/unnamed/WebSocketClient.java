// Stand-in for the realtime database's WebSocketConnection, kept to what the frame handling calls: a
// message may come in several frames, announced by a frame count; complete messages go to the
// delegate. With no database server here, nothing else is sent.
package unnamed;

public class WebSocketClient {
    public final Logger logger = new Logger("WebSocket");
    public final Delegate delegate;
    public boolean closed;
    public Object session;

    public WebSocketClient(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Keeps the connection alive; with no database server here, there is nothing to do. */
    public void ensureConnected() {
    }

    /** The next message comes in count frames. */
    public void retry(int count) {
        session = new ActiveSession(count);
    }

    /** One frame of the current message; the last one hands the whole message on. */
    public void send(String frame) {
        ActiveSession reader = (ActiveSession) session;
        if (reader == null) {
            retry(1);
            reader = (ActiveSession) session;
        }
        reader.frames.append(frame);
        reader.received++;
        if (reader.received >= reader.expectedFrames) {
            session = null;
            delegate.onMessage(reader.frames.toString());
        }
    }

    /** After an error the connection is closed and the delegate told. */
    public static void closeAfterError(WebSocketClient client) {
        if (!client.closed) {
            client.closed = true;
            client.session = null;
            client.delegate.onDisconnect();
        }
    }

    /** The realtime database's WebSocketConnection.Delegate. */
    public interface Delegate {
        void onMessage(String message);

        void onDisconnect();
    }
}
