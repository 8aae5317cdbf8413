// Stand-in for Play services' pending-result tracker of a connection (play-services-base): each
// pending result with whether it has a resolution, until it completes.
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ResultTracker {
    public final Map results = Collections.synchronizedMap(new WeakHashMap());
}
