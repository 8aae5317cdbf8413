/*
 * Adapts a FieldPath into an AbstractKey, handing value, factory, name and text to the wrapped
 * path.
 */
package unnamed;

public final class KeyWrapper extends AbstractKey {
    public final FieldPath wrapped;

    public KeyWrapper(FieldPath fieldPath) {
        this.wrapped = fieldPath;
    }

    @Override
    public final ValueProto newStream(ExecutionContext executionContext) {
        // The context is only checked for null; the value comes from the path alone.
        executionContext.getClass();
        return this.wrapped.toValue();
    }

    @Override
    public final StateFunction newFactory(MultiRoleHelper multiRoleHelper) {
        return new FieldEvaluator(this.wrapped, multiRoleHelper);
    }

    @Override
    public final String name() {
        return this.wrapped.name();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof KeyWrapper) {
            return this.wrapped.equals(((KeyWrapper) obj).wrapped);
        }
        // A bare FieldPath compares equal to a wrapper around an equal path.
        if (obj instanceof FieldPath) {
            return this.wrapped.equals(obj);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the path's segment list rather than the path object.
        return this.wrapped.segments.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapped.toString();
    }
}
