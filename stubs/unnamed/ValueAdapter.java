// Stand-in for Firestore's pipeline value conversion (shortened to ValueAdapter in this app).
package unnamed;

public interface ValueAdapter {
    ExprNode toValue(Object value);
}
