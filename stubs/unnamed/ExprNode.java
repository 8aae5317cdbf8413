// Stand-in for Firestore's pipeline Expr (shortened to ExprNode in this app): the base of the
// expression nodes BellManager's pipeline builders make. NULL is the null constant.
package unnamed;

public class ExprNode {
    public static final ExprNode NULL = new ExprNode();
}
