/*
 * Both helpers follow TreeNode's parent and child links: filterVisibleNodes climbs from each node,
 * and setChecked sets a whole subtree before recomputing its ancestors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree helpers for TreeNodeAdapter: which nodes are visible, and checking a node with its subtree.
 */
public class ItemCheckHandler {

    /**
     * Keeps the nodes whose ancestors are all expanded, in list order.
     */
    public static List<TreeNode> filterVisibleNodes(List<TreeNode> nodes) {
        List<TreeNode> visible = new ArrayList<>();
        for (TreeNode node : nodes) {
            // The loop stops at the first collapsed ancestor; only a walk that runs off the top
            // keeps the node, so roots always stay and a child of a collapsed root is dropped.
            TreeNode parent = node.getParent();
            while (parent != null && parent.isExpand()) {
                parent = parent.getParent();
            }
            if (parent == null) {
                visible.add(node);
            }
        }
        return visible;
    }

    /**
     * Checks or unchecks the node and all its descendants. A parent is checked when all its
     * children are, and unchecked otherwise.
     */
    public static void setChecked(TreeNode node, boolean checked) {
        setSubtree(node, checked);
        // Ancestors are updated after the subtree, nearest first, so each one sees its children's
        // new states; for example, unchecking one of three checked children unchecks the parent
        // and every level above it.
        for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
            boolean all = true;
            for (TreeNode child : parent.getChildren()) {
                all &= child.isSelect();
            }
            parent.setSelect(all);
        }
    }

    public static void setSubtree(TreeNode node, boolean checked) {
        node.setSelect(checked);
        for (TreeNode child : node.getChildren()) {
            setSubtree(child, checked);
        }
    }
}
