// Stand-in for Firestore's pipeline FunctionExpr (shortened to ExpressionCall in this app): a
// named function over its argument nodes.
package unnamed;

public class ExpressionCall extends ExprNode {
    public final String name;
    public final Object function;
    public final Object[] params;

    public ExpressionCall(String name, Object function, Object... params) {
        this.name = name;
        this.function = function;
        this.params = params;
    }
}
