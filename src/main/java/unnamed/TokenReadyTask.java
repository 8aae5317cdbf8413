/*
 * Runs after a token fetch. It decides from the client's current running flag, connectingCell and
 * socket whether to open a socket at all.
 */
package unnamed;

/**
 * The access token for a live socket is ready (AuthTaskRunnable mode 1): the socket to cell opens,
 * unless the client stopped or started another connect meanwhile. Without force, a connected
 * socket makes a new one needless.
 */
public final class TokenReadyTask implements Runnable {
    public final LiveTrackingClient client;
    public final String token;
    public final String cell;
    public final boolean force;

    public TokenReadyTask(LiveTrackingClient client, String token, String cell, boolean force) {
        this.client = client;
        this.token = token;
        this.cell = cell;
        this.force = force;
    }

    @Override
    public final void run() {
        LiveTrackingClient client = this.client;
        // A newer connect to another cell replaces connectingCell, so a token that arrives late
        // for the old cell does nothing.
        if (!client.running || !ArgumentUtils.areEqual(this.cell, client.connectingCell)) {
            return;
        }
        // Cleared before the socket check, so connectingCell stops naming this attempt whether or
        // not a socket opens.
        client.connectingCell = null;
        if (!this.force && client.socket != null) {
            return;
        }
        client.open(this.cell, this.token);
    }
}
