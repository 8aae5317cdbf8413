// Stand-in for an unidentified library registry of resources (TaskRunner2 starts or clears it):
// start marks it running, clear drops every registered resource.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResourceRegistry {
    public final List resources = new ArrayList();
    public volatile boolean started;

    public synchronized void start() {
        started = true;
    }

    public synchronized void clear() {
        resources.clear();
    }
}
