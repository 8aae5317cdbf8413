// Stand-in for Cloud Firestore's core Query (renamed in this app): a collection with its order, and
// the target an aggregation over it uses, built once.
package unnamed;

public final class CoreQuery {
    public final String parent;
    public final String collectionId;
    public final Object orderBy;
    public TargetSpec aggregateTarget;

    public CoreQuery(String parent, String collectionId, Object orderBy) {
        this.parent = parent;
        this.collectionId = collectionId;
        this.orderBy = orderBy;
    }

    /**
     * Ignores orderBy, while Firestore's core query puts its order-bys in the target.
     */
    public TargetSpec toTarget(Object orderBy) {
        return new TargetSpec(parent, new StructuredQueryMessage(collectionId));
    }
}
