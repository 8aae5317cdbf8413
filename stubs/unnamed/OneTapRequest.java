package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Stand-in for a begin-sign-in (one tap) request of androidx.credentials: its executor and error callback. */
public final class OneTapRequest {
    public final Executor executor;
    public final Consumer<ErrorInfo> onError;

    public OneTapRequest(Executor executor, Consumer<ErrorInfo> onError) {
        this.executor = executor;
        this.onError = onError;
    }

    public Executor executor() {
        return executor;
    }
}
