// Stand-in for an unidentified library's set of named flags: set raises a flag, clear lowers it.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FlagTracker {
    public final Set<String> flags = Collections.synchronizedSet(new LinkedHashSet<>());

    public void set(String flag) {
        flags.add(flag);
    }

    public void clear(String flag) {
        flags.remove(flag);
    }
}
