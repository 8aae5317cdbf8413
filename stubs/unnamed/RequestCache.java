// Stand-in for the realtime database's PersistentConnectionImpl, as far as a get's completion
// needs it: its log and the pending gets by request id.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestCache {
    public final ConnectionLog logger;
    public final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    public RequestCache(ConnectionLog logger) {
        this.logger = logger;
    }
}
