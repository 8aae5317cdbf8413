package unnamed;

import java.util.Comparator;

/**
 * Stand-in for the Firebase database collection LLRBNode: a node of an immutable sorted tree whose
 * changes return new nodes.
 */
public interface TreeNode {
    TreeNode left();

    TreeNode right();

    TreeNode insert(Object key, Object value, Comparator comparator);

    TreeNode remove(Object key, Comparator comparator);

    Object getKey();

    Object getValue();

    TreeNode replace(int color, TreeBranch left, TreeBranch right);

    boolean isRed();

    boolean isEmpty();

    TreeNode min();

    TreeNode quirk();

    void visit(NodeVisitor visitor);

    int size();
}
