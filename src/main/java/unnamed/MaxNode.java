/*
 * Sentinel DataNode that sorts after every other node. compareNode and compareTo return 0 only for
 * this same instance and 1 for any other node, and equals is identity. It is never empty and
 * reports no children.
 */
package unnamed;

public final class MaxNode extends AbstractNode {
    @Override
    public final boolean hasChild(Scope scope) {
        return false;
    }

    @Override
    public final DataNode getNode() {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int compareNode(DataNode other) {
        return other == this ? 0 : 1;
    }

    @Override
    public final String toString() {
        return "<Max Node>";
    }

    @Override
    public final DataNode child(Scope scope) {
        // The ROOT scope gives back this node; any other scope gives NodeConstants.EMPTY.
        return scope.equals(Scope.ROOT) ? this : NodeConstants.EMPTY;
    }

    @Override
    public final int compareTo(Object obj) {
        DataNode other = (DataNode) obj;
        return other == this ? 0 : 1;
    }
}
