// Stand-in for the websocket library's WebSocketException: a websocket failure with its cause.
package unnamed;

public class SocketError extends Exception {
    public SocketError(String message, Throwable cause) {
        super(message, cause);
    }
}
