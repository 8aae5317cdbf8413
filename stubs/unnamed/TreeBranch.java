package unnamed;

/** Stand-in for a subtree handed to TreeNode.replace (a Firebase LLRB child). */
public interface TreeBranch {
}
