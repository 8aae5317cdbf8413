/*
 * A zero-argument function whose kind picks its result. Kind 0 returns the coordinator of the
 * owner's connection. Any other kind opens a FileConnection on the backend's file, but first
 * records the file's canonical absolute path in the static FileBackend.activeFiles set, so a
 * second connection to the same path fails with IllegalStateException. Checked exceptions from
 * either path are rethrown unchecked.
 */
package unnamed;

import java.io.File;
import java.util.Set;

import kotlin.jvm.internal.Lambda;

public final class DataStoreFactory extends Lambda implements NoArgFunction {
    // Selects which value this function produces.
    public final int kind;
    public final StoreOwner owner;

    public DataStoreFactory(StoreOwner storeOwner, int i) {
        super(0);
        this.kind = i;
        this.owner = storeOwner;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    return ((FileConnection) owner.lazyConnection.getValue()).coordinator;
                default: {
                    FileBackend backend = owner.backend;
                    // Canonicalising first makes different spellings of one path, such as a/../b
                    // and b, share one key. getCanonicalFile can throw IOException, which the
                    // catch below rethrows.
                    File canonicalFile = ((File) backend.fileProducer.invoke()).getCanonicalFile();
                    // The contains check and the add run under one lock, so two threads cannot
                    // both pass the check for the same path.
                    synchronized (FileBackend.activeFilesLock) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set activeFiles = FileBackend.activeFiles;
                        if (activeFiles.contains(absolutePath)) {
                            String message = "There are multiple DataStores active for the same file: " + absolutePath
                                    + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(message);
                        }
                        activeFiles.add(absolutePath);
                    }
                    return new FileConnection(canonicalFile, (ProcessCoordinator) backend.coordinatorFactory.invoke(canonicalFile), new CloseCallback(canonicalFile, 0));
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as from getCanonicalFile) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original throwable is
        // thrown unchanged. The RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
