package unnamed;

/** Stand-in for the Firebase LLRB in-order traversal visitor. */
public interface NodeVisitor {
    void visitEntry(Object key, Object value);
}
