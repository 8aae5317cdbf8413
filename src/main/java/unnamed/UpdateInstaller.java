/*
 * A static holder shared by the update channel and MainActivity. Its single-thread executor runs
 * APK checks one at a time.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the app's self-update ("update" channel): the executor that checks a downloaded APK,
 * and the install call waiting for the installer's answer (request 4716 in MainActivity).
 */
public final class UpdateInstaller {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile, so a result stored on one thread is seen by the thread that answers it when the
     * installer returns.
     */
    public static volatile MethodChannel.Result pendingResult;

    private UpdateInstaller() {
    }
}
