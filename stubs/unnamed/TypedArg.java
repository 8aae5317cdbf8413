package unnamed;

/** Stand-in for a reflection call argument: its declared type and its value. */
public final class TypedArg {
    public final Class type;
    public final Object value;

    public TypedArg(Class type, Object value) {
        this.type = type;
        this.value = value;
    }
}
