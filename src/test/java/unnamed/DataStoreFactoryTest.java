/*
 * Checks that the factory refuses a second open connection to a file with the same resolved path,
 * and allows one once the first is closed. With a second argument of 0 it returns the backend's
 * coordinator instead of a connection.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DataStoreFactoryTest {
    @Test
    public void oneFileHasOneOpenConnectionUntilItCloses() throws Exception {
        File dir = Files.createTempDirectory("datastore").toFile();
        ProcessCoordinator coordinator = new ProcessCoordinator() {
        };
        StoreOwner owner = new StoreOwner(new FileBackend(() -> new File(dir, "prefs.pb"), file -> coordinator));
        // The segments ./sub/../ resolve to the same prefs.pb, so both owners refer to one file.
        StoreOwner sameFile = new StoreOwner(new FileBackend(() -> new File(dir, "./sub/../prefs.pb"), file -> coordinator));
        FileConnection connection = (FileConnection) new DataStoreFactory(owner, 1).invoke();
        assertThrows(IllegalStateException.class, () -> new DataStoreFactory(sameFile, 1).invoke());
        connection.close();
        ((FileConnection) new DataStoreFactory(sameFile, 1).invoke()).close();
        assertSame(coordinator, new DataStoreFactory(owner, 0).invoke());
        ((FileConnection) owner.lazyConnection.getValue()).close();
    }
}
