// Stand-in for Firestore's pipeline Field (shortened to FieldReference in this app): an expression
// node naming a document field by its path segments.
package unnamed;

public class FieldReference extends ExprNode {
    public final java.util.List<String> path;

    public FieldReference(java.util.List<String> path) {
        this.path = path;
    }
}
