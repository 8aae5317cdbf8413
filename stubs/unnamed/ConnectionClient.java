// Stand-in for the realtime database's WebsocketConnection: its state flags, its log, the socket
// holder (callbacks, a TaskSupplier whose listener is the connection's delegate) and the keep-alive
// timer. release() re-arms the keep-alive: a "0" frame goes out 45 s after the last one.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ConnectionClient {
    public static final long KEEP_ALIVE_MS = 45000L;

    public final ConnectionLog logger;
    public final ScheduledExecutorService executor;
    public Object callbacks;
    public volatile boolean connected;
    public volatile boolean closed;
    public ScheduledFuture keepAlive;

    public ConnectionClient(ConnectionLog logger, ScheduledExecutorService executor, Object callbacks) {
        this.logger = logger;
        this.executor = executor;
        this.callbacks = callbacks;
    }

    /** Cancels the pending keep-alive and schedules the next one. */
    public synchronized void release() {
        if (keepAlive != null) {
            keepAlive.cancel(false);
        }
        if (!closed) {
            keepAlive = executor.schedule(new ConnectTimeoutTask(this, 1), KEEP_ALIVE_MS, TimeUnit.MILLISECONDS);
        }
    }
}
