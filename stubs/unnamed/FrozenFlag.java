// Stand-in for AndroidX DataStore's internal atomic boolean (DataStore is not in the build): whether
// a MutablePreferences has been handed back to DataStore and may no longer change.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FrozenFlag {
    public final AtomicBoolean value;

    public FrozenFlag(boolean frozen) {
        this.value = new AtomicBoolean(frozen);
    }
}
