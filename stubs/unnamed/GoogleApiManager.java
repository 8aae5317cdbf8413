// Stand-in for Play services' GoogleApiManager: the connection of each API client, by its key.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleApiManager {
    public final Map clients = new ConcurrentHashMap();
}
