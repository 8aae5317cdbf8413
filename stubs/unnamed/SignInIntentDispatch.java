package unnamed;

/** Stand-in for androidx.credentials' delivery of a sign-in-intent error on the request's executor. */
public final class SignInIntentDispatch implements Runnable {
    public final SignInIntentRequest request;
    public final ErrorInfo error;
    public final int kind;

    public SignInIntentDispatch(SignInIntentRequest request, ErrorInfo error, int kind) {
        this.request = request;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        request.onError.accept(error);
    }
}
