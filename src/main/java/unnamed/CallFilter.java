/*
 * Serves two roles chosen by mode, both against one live-tracking client. In mode 0 it receives a
 * refreshed token and hands it to the client's main-thread handler. In every other mode it tries
 * to push a JSON payload over the client's web socket. Both interfaces funnel into invoke(Object),
 * so the String overload only casts and delegates.
 */
package unnamed;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONObject;

public final class CallFilter implements StateFunction, TokenListener {
    public final int mode;
    public final LiveTrackingClient client;

    public CallFilter(LiveTrackingClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    /** Mode 0 as the session's token listener: a refreshed access token. */
    @Override
    public final void invoke(String value) {
        invoke((Object) value);
    }

    @Override
    public final Object invoke(Object argument) {
        int mode = this.mode;
        LiveTrackingClient client = this.client;
        switch (mode) {
            case 0: {
                String s = (String) argument;
                // getClass() throws NullPointerException for a null token before anything is
                // posted.
                s.getClass();
                client.mainHandler.post(new PostMessageTask(client, s, 1));
                return Unit.INSTANCE;
            }
            default: {
                JSONObject json = (JSONObject) argument;
                json.getClass();
                RealWebSocket socket = client.socket;
                boolean sent = false;
                // Sending needs a socket, an open connection and the clEnabled flag all at once;
                // otherwise the result stays false.
                if (socket != null && client.connected && client.clEnabled) {
                    String text = json.toString();
                    text.getClass();
                    // Oversized payloads are dropped.
                    if (text.length() <= 1024) {
                        boolean accepted = socket.send(text);
                        // A refused send is reported to the client as a socket failure, and the
                        // returned Boolean mirrors what send() returned.
                        if (!accepted) {
                            client.onSocketFailure(socket, "cv not sent");
                        }
                        sent = accepted;
                    }
                }
                return sent;
            }
        }
    }
}
