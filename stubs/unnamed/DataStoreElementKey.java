// Stand-in for AndroidX DataStore's UpdatingDataContextElement key (internal to DataStore, which is
// not in the build): the coroutine-context key the running updateData's element is found under.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DataStoreElementKey implements CoroutineContext.Key {
    public static final DataStoreElementKey key = new DataStoreElementKey();

    private DataStoreElementKey() {
    }
}
