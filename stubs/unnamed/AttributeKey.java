package unnamed;

/** Stand-in for gRPC's Attributes.Key: a named key, compared by identity. */
public final class AttributeKey {
    public final String debugString;

    public AttributeKey(String debugString) {
        this.debugString = debugString;
    }

    @Override
    public String toString() {
        return debugString;
    }
}
