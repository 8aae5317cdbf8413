// Stand-in for the realtime database's Node: a value in the database tree, with its children by
// ChildKey (Scope) and its priority node.
package unnamed;

public interface DataNode {
    boolean isEmpty();

    boolean hasChild(Scope scope);

    /** The child under scope, or the empty node when there is none. */
    DataNode child(Scope scope);

    /** The priority node. */
    DataNode getNode();

    int compareNode(DataNode other);
}
