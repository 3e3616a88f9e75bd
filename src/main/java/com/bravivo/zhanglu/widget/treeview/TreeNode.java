package com.bravivo.zhanglu.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a TreeView: a value shown by the level's binder, its children, and its expanded and
 * selected state. The caller sets the level (0 for the top rows); the root from root() is not shown.
 */
public class TreeNode {

    private final Object value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private boolean selected;
    private boolean portionSel;
    private String branchUID;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.level = -1;
        root.expanded = true;
        return root;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public Object getValue() {
        return value;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True when some but not all of the node's children are selected.
     */
    public boolean isPortionSel() {
        return portionSel;
    }

    public void setPortionSel(boolean portionSel) {
        this.portionSel = portionSel;
    }

    public String getBranchUID() {
        return branchUID;
    }

    public void setBranchUID(String branchUID) {
        this.branchUID = branchUID;
    }
}
