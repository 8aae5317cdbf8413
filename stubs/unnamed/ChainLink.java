package unnamed;

/** Stand-in for a Firebase components wrapper step: the step it hands each request to. */
public final class ChainLink {
    public final ChainStep delegate;

    public ChainLink(ChainStep delegate) {
        this.delegate = delegate;
    }
}
