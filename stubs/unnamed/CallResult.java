package unnamed;

/** Stand-in for a Firebase Functions callable: runs one call with its context and options. */
public interface CallResult {
    Object invoke(RequestContext context, CallOptions options);
}
