// Stand-in for AndroidX DataStore's FileStorageConnection (DataStore is not in the build): an open
// connection to one file, with its coordinator; close runs the close callback once.
package unnamed;

import java.io.File;

public final class FileConnection {
    public final File file;
    public final ProcessCoordinator coordinator;
    public final Runnable onClose;
    private boolean closed;

    public FileConnection(File file, ProcessCoordinator coordinator, Runnable onClose) {
        this.file = file;
        this.coordinator = coordinator;
        this.onClose = onClose;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }
}
