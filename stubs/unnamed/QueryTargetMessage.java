// Stand-in for Firestore's Target.QueryTarget message (renamed in this app).
package unnamed;

public final class QueryTargetMessage {
    private final String parent;
    private final StructuredQueryMessage structuredQuery;

    public QueryTargetMessage(String parent, StructuredQueryMessage structuredQuery) {
        this.parent = parent;
        this.structuredQuery = structuredQuery;
    }

    public String parent() {
        return parent;
    }

    public StructuredQueryMessage structuredQuery() {
        return structuredQuery;
    }
}
