// Stand-in for the realtime database's ChildrenNode, the base of MaxNode: a node ordered against
// other nodes (compareTo takes another DataNode).
package unnamed;

public abstract class AbstractNode implements DataNode, Comparable {
}
