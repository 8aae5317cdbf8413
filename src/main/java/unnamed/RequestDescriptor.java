package unnamed;

/**
 * All fields are final and set once at construction. Subclasses define resolve.
 */
public abstract class RequestDescriptor {
    public final int code;
    public final RequestSource source;
    public final RequestTarget target;
    public abstract RequestDescriptor resolve(ResolveRequest request);

    public RequestDescriptor(int code, RequestSource source, RequestTarget target) {
        this.code = code;
        this.source = source;
        this.target = target;
    }
}
