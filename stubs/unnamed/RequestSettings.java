// Stand-in for the per-call settings of Firebase Auth's backend calls: the tenant a call is made
// for (added to the request body) and extra headers.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestSettings {
    public volatile String tenantId;
    public final Map<String, String> headers = new LinkedHashMap<>();
}
