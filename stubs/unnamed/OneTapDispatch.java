package unnamed;

/** Stand-in for androidx.credentials' delivery of a one-tap error on the request's executor. */
public final class OneTapDispatch implements Runnable {
    public final OneTapRequest request;
    public final ErrorInfo error;
    public final int kind;

    public OneTapDispatch(OneTapRequest request, ErrorInfo error, int kind) {
        this.request = request;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        request.onError.accept(error);
    }
}
