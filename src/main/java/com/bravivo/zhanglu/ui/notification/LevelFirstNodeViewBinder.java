/*
 * Binds a top-level node of the department tree. It shows the node value as its title in
 * item_edit_branch_lv0 with a check box, and it names no line views. Whenever the node's selection
 * changes, it broadcasts ACTION_BRANCH. NoticeEditBranchActivity receives that broadcast and
 * redraws its summary of chosen departments.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.treeview.CheckableNodeViewBinder;
import com.bravivo.zhanglu.widget.treeview.TreeNode;

/**
 * Function:    一级组织机构
 */

public class LevelFirstNodeViewBinder extends CheckableNodeViewBinder {

    private final CheckBox mCheckBox;
    private final TextView mTvTitle;

    public LevelFirstNodeViewBinder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(com.bravivo.zhanglu.R.id.tv_title);
        mCheckBox = itemView.findViewById(R.id.check_select);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.check_select;
    }
    @Override
    public int getShowLineUpViewId() {
        // This binder and the level-2 binder return 0 here and below, while the level-1 binder
        // returns the line_up and line_down ids.
        return 0;
    }


    @Override
    public int getShowLineDownViewId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_edit_branch_lv0;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The value is the organization name that NoticeEditBranchActivity passed to the TreeNode
        // constructor.
        mTvTitle.setText(treeNode.getValue().toString());
    }

    @Override
    public void onNodeToggled(Context context, TreeNode treeNode, boolean expand) {
        super.onNodeToggled(context, treeNode, expand);

    }

    @Override
    public void onNodeSelectedChanged(Context context, TreeNode treeNode, boolean selected) {
        super.onNodeSelectedChanged(context, treeNode, selected);
        Intent intent = new Intent();
        intent.setAction("ACTION_BRANCH");
        // NoticeEditBranchActivity's RefreshReceiver listens for this action while it is resumed
        // and queues a redraw of the selected-department list.
        context.sendBroadcast(intent);
    }


}
