// Stand-in for Cloud Firestore's Target (renamed in this app): the parent path and the structured
// query a target asks for.
package unnamed;

public final class TargetSpec {
    public final String parent;
    public final StructuredQueryMessage query;

    public TargetSpec(String parent, StructuredQueryMessage query) {
        this.parent = parent;
        this.query = query;
    }
}
