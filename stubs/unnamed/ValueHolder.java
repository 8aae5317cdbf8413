// Stand-in for Firestore's pipeline Constant (shortened to ValueHolder in this app): an expression
// node holding one value.
package unnamed;

public class ValueHolder extends ExprNode {
    public final ValueProto value;

    public ValueHolder(ValueProto value) {
        this.value = value;
    }
}
