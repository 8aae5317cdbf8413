// Stand-in for the realtime database's ZombieEventManager: the registrations kept for each event
// registration, which ScopedDisposable.dispose takes out again.
package unnamed;

import java.util.HashMap;

public final class Registry {
    /** Each registration to the list of registrations filed under it. */
    public final HashMap children = new HashMap();
}
