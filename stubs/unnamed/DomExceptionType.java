package unnamed;

/** Stand-in for androidx.credentials' DomError: the DOM exception type name. */
public final class DomExceptionType {
    public final String typeName;

    public DomExceptionType(String typeName) {
        this.typeName = typeName;
    }
}
