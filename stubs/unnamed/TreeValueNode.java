package unnamed;

import java.util.Comparator;

/**
 * Stand-in for the Firebase LLRB value node: one key and value with two children. Changes build new
 * nodes and leave this one as it is; the tree is kept as a plain binary search tree.
 */
public final class TreeValueNode implements TreeNode, TreeBranch {
    public final Object key;
    public final Object value;
    public final TreeNode leftNode;
    public final TreeNode rightNode;

    public TreeValueNode(Object key, Object value, TreeNode left, TreeNode right) {
        this.key = key;
        this.value = value;
        this.leftNode = left;
        this.rightNode = right;
    }

    @Override
    public TreeNode left() {
        return leftNode;
    }

    @Override
    public TreeNode right() {
        return rightNode;
    }

    @Override
    public TreeNode insert(Object newKey, Object newValue, Comparator comparator) {
        int cmp = comparator.compare(newKey, key);
        if (cmp < 0) {
            return new TreeValueNode(key, value, leftNode.insert(newKey, newValue, comparator), rightNode);
        }
        if (cmp > 0) {
            return new TreeValueNode(key, value, leftNode, rightNode.insert(newKey, newValue, comparator));
        }
        return new TreeValueNode(newKey, newValue, leftNode, rightNode);
    }

    @Override
    public TreeNode remove(Object oldKey, Comparator comparator) {
        int cmp = comparator.compare(oldKey, key);
        if (cmp < 0) {
            return new TreeValueNode(key, value, leftNode.remove(oldKey, comparator), rightNode);
        }
        if (cmp > 0) {
            return new TreeValueNode(key, value, leftNode, rightNode.remove(oldKey, comparator));
        }
        if (leftNode.isEmpty()) {
            return rightNode;
        }
        if (rightNode.isEmpty()) {
            return leftNode;
        }
        TreeNode smallest = rightNode.min();
        return new TreeValueNode(smallest.getKey(), smallest.getValue(), leftNode,
                rightNode.remove(smallest.getKey(), comparator));
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public TreeNode replace(int color, TreeBranch newLeft, TreeBranch newRight) {
        TreeNode l = newLeft instanceof TreeNode ? (TreeNode) newLeft : leftNode;
        TreeNode r = newRight instanceof TreeNode ? (TreeNode) newRight : rightNode;
        // The color argument is ignored and every node stays black, while Firebase's LLRB nodes
        // take the color they are given.
        return new TreeValueNode(key, value, l, r);
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public TreeNode min() {
        return leftNode.isEmpty() ? this : leftNode.min();
    }

    /** The node with the largest key. */
    @Override
    public TreeNode quirk() {
        return rightNode.isEmpty() ? this : rightNode.quirk();
    }

    @Override
    public void visit(NodeVisitor visitor) {
        leftNode.visit(visitor);
        visitor.visitEntry(key, value);
        rightNode.visit(visitor);
    }

    @Override
    public int size() {
        return leftNode.size() + 1 + rightNode.size();
    }
}
