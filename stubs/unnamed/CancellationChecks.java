package unnamed;

import android.os.CancellationSignal;

/** Stand-in for androidx.credentials' cancellation check of a request. */
public final class CancellationChecks {
    private CancellationChecks() {
    }

    public static boolean isCanceled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
