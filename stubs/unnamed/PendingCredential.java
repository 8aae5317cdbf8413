// Stand-in for AndroidX Credentials' Play services get-credential request (shortened to
// PendingCredential in this app): its callback gets the credential response on its executor.
package unnamed;

import java.util.concurrent.Executor;

public class PendingCredential {
    public final Executor executor;
    public final StateFunction callback;

    public PendingCredential(Executor executor, StateFunction callback) {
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
}
