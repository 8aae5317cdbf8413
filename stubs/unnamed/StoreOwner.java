// Stand-in for AndroidX DataStore's DataStoreImpl as its connection lambdas reach it (DataStore is
// not in the build): the storage backend and the connection, opened on first use.
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoreOwner {
    public final FileBackend backend;
    public final Lazy lazyConnection;

    public StoreOwner(FileBackend backend) {
        this.backend = backend;
        DataStoreFactory opener = new DataStoreFactory(this, 1);
        this.lazyConnection = LazyKt.lazy(opener::invoke);
    }
}
