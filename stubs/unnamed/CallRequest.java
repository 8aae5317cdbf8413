package unnamed;

/** Stand-in for a library call request: what it asks for and its call options. */
public final class CallRequest {
    public final Object options;

    public CallRequest(Object options) {
        this.options = options;
    }
}
