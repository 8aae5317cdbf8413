// Stand-in for Cloud Firestore's RemoteSerializer (renamed in this app): a query target as the
// request message gives it.
package unnamed;

public final class ProtoSerializer {
    public QueryTargetMessage encodeQueryTarget(TargetSpec target) {
        return new QueryTargetMessage(target.parent, target.query);
    }
}
