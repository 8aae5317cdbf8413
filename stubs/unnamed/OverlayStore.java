// Stand-in for Firestore's DocumentOverlayCache (in memory): the keys each batch overlays.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class OverlayStore {
    public final Map<Integer, Set<DocKey>> overlaysByBatch = new HashMap<>();

    public synchronized void removeOverlays(int batchId) {
        overlaysByBatch.remove(batchId);
    }
}
