/*
 * Plain holder that ties a stats source, its list of entries, a handler and a name together. The
 * constructor stores all four references as given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsBundle {
    public static final int NONE;
    public final StatsSource source;
    public final List entries;
    public final StatsHandler handler;
    public final String name;

    static {
        NONE = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public StatsBundle(StatsSource source, List entries, StatsHandler handler, String name) {
        this.source = source;
        this.entries = entries;
        this.handler = handler;
        this.name = name;
    }
}
