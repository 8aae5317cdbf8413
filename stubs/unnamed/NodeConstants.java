// Stand-in for the realtime database's EmptyNode: EMPTY has no value, no children and no priority.
package unnamed;

public final class NodeConstants {
    public static final DataNode EMPTY = new EmptyNode();

    private NodeConstants() {
    }

    static final class EmptyNode implements DataNode {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean hasChild(Scope scope) {
            return false;
        }

        @Override
        public DataNode child(Scope scope) {
            return this;
        }

        @Override
        public DataNode getNode() {
            return this;
        }

        // The empty node sorts before every other node.
        @Override
        public int compareNode(DataNode other) {
            return other.isEmpty() ? 0 : -1;
        }

        @Override
        public String toString() {
            return "<Empty Node>";
        }
    }
}
