// Stand-in for Firestore's pipeline Expr/Selectable (named AbstractKey in this app): an expression
// with its proto value (newStream), its evaluator on documents (newFactory) and its alias (name).
package unnamed;

public abstract class AbstractKey {
    public abstract ValueProto newStream(ExecutionContext context);

    public abstract StateFunction newFactory(MultiRoleHelper context);

    public abstract String name();
}
