package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Stand-in for a get-sign-in-intent request of androidx.credentials: its executor and error callback. */
public final class SignInIntentRequest {
    public final Executor executor;
    public final Consumer<ErrorInfo> onError;

    public SignInIntentRequest(Executor executor, Consumer<ErrorInfo> onError) {
        this.executor = executor;
        this.onError = onError;
    }

    public Executor executor() {
        return executor;
    }
}
