package unnamed;

/** Stand-in for Firebase Functions' HttpsCallOptions: the timeout of a callable call (ms). */
public final class CallOptions {
    public final long timeoutMillis;

    public CallOptions(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
