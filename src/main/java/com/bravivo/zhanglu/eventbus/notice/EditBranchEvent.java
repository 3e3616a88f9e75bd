/*
 * Sticky event carrying the organisation tree nodes picked for a notice. The list is stored as
 * given and returned unchanged.
 */
package com.bravivo.zhanglu.eventbus.notice;

import com.bravivo.zhanglu.widget.treeview.TreeNode;

import java.util.List;

/**
 * The organisations picked for a notice (sticky).
 */
public class EditBranchEvent {
    private List<TreeNode> list;

    public EditBranchEvent(List<TreeNode> list) {
        this.list = list;
    }

    public List<TreeNode> getList() {
        return list;
    }
}
