// Stand-in for gRPC's Attributes: values kept by key.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class TransportAttributes {
    public final Map map;

    public TransportAttributes(Map map) {
        this.map = Collections.unmodifiableMap(map);
    }
}
