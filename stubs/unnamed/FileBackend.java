// Stand-in for AndroidX DataStore's FileStorage (DataStore is not in the build): where the file
// comes from, how its coordinator is made, and the process-wide set of files with an open
// connection.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FileBackend {
    public static final Set activeFiles = new LinkedHashSet();
    public static final Object activeFilesLock = new Object();

    public final NoArgFunction fileProducer;
    public final StateFunction coordinatorFactory;

    public FileBackend(NoArgFunction fileProducer, StateFunction coordinatorFactory) {
        this.fileProducer = fileProducer;
        this.coordinatorFactory = coordinatorFactory;
    }
}
