package unnamed;

/** Stand-in for Firebase components' ComponentFactory step: builds a value from a request. */
public interface ChainStep {
    Object run(CallRequest request);
}
