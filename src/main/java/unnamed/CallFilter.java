package unnamed;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONObject;

public final class CallFilter implements Invokable {
    public final int mode;
    public final LiveTrackingClient client;

    public CallFilter(LiveTrackingClient client, int mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final Object invoke(Object argument) {
        int mode = this.mode;
        LiveTrackingClient client = this.client;
        switch (mode) {
            case 0: {
                String s = (String) argument;
                s.getClass();
                client.mainHandler.post(new PostMessageTask(client, s, 1));
                return rf2.a;
            }
            default: {
                JSONObject json = (JSONObject) argument;
                json.getClass();
                RealWebSocket socket = client.socket;
                boolean sent = false;
                if (socket != null && client.connected && client.paused) {
                    String text = json.toString();
                    text.getClass();
                    // Oversized payloads are dropped.
                    if (text.length() <= 1024) {
                        boolean accepted = socket.send(text);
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
