// Stand-in for AndroidX Credentials' Play services clear-credential request (shortened to
// PendingRequest in this app): its callback gets the outcome on its executor.
package unnamed;

import java.util.concurrent.Executor;

public class PendingRequest {
    public final Executor executor;
    public final StateFunction callback;

    public PendingRequest(Executor executor, StateFunction callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void complete(final Object value) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.invoke(value);
            }
        });
    }

    /** As a Play services messenger request (merged under this name): its id, and its failure. */
    public int requestId;

    public void fail(RequestException failure) {
        complete(failure);
    }
}
