// Stand-in for AndroidX DataStore's FileStorage close callback (DataStore is not in the build):
// kind 0 takes the closed file out of the active files, so a new connection may open it.
package unnamed;

import java.io.File;

public final class CloseCallback implements Runnable {
    public final File file;

    public CloseCallback(File file, int kind) {
        this.file = file;
    }

    @Override
    public void run() {
        synchronized (FileBackend.activeFilesLock) {
            FileBackend.activeFiles.remove(file.getAbsolutePath());
        }
    }
}
