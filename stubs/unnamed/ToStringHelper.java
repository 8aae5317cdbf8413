// Stand-in for Guava's MoreObjects.ToStringHelper, with add taking the value before its name, as the
// gRPC pieces in this app call it: "ClassName{name=value, ...}".
package unnamed;

public final class ToStringHelper {
    private final StringBuilder builder;
    private boolean first = true;

    public ToStringHelper(String className) {
        builder = new StringBuilder(className).append('{');
    }

    /** MoreObjects.toStringHelper(object): named after the object's class. */
    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object.getClass().getSimpleName());
    }

    public ToStringHelper add(Object value, String name) {
        if (!first) {
            builder.append(", ");
        }
        first = false;
        // An array value prints as its identity string here, while Guava's helper prints the
        // array's contents.
        builder.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return new StringBuilder(builder).append('}').toString();
    }
}
