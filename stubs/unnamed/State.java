// Stand-in for the realtime database's IndexedNode (named State in this app): a node as a view
// holds it, before or after a change.
package unnamed;

public final class State {
    public final DataNode node;

    public State(DataNode node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return String.valueOf(node);
    }
}
