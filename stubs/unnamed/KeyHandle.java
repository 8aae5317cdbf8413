// Stand-in for Cloud Firestore's AggregateField (renamed in this app): what is aggregated (a field
// path, none for a count) under which alias.
package unnamed;

public abstract class KeyHandle {
    public final String alias;
    public final FieldRefFactory field;

    protected KeyHandle(FieldRefFactory field, String alias) {
        this.field = field;
        this.alias = alias;
    }

    public String fieldPath() {
        return field == null ? "" : String.join(".", field.ref);
    }
}
