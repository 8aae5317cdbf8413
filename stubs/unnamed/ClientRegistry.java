// Stand-in for a library registry of named clients: an inactive client is stopped before it is
// removed.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientRegistry {
    public final Map clients = new ConcurrentHashMap();

    public void stop(String name) {
        ClientInfo info = (ClientInfo) clients.get(name);
        if (info != null) {
            info.stopped = true;
        }
    }

    public void remove(String name) {
        clients.remove(name);
    }
}
