// Stand-in for Firestore's pipeline BooleanExpr (shortened to FlagExpression in this app): a
// boolean expression over one node.
package unnamed;

public class FlagExpression extends ExprNode {
    public final ExprNode expr;

    public FlagExpression(ExprNode expr) {
        this.expr = expr;
    }
}
