// Stand-in for Firestore's pipeline EvaluateResult: the outcome of evaluating an expression on a
// document, a value, or a failure, still loading, or unresolved.
package unnamed;

public abstract class ResultValue {
    /** The value, or null when there is none. */
    public abstract ValueProto getValue();

    public abstract boolean isFailure();

    public abstract boolean isLoading();

    public abstract boolean isResolved();
}
