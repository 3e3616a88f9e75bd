/*
 * Binds a second-level node of the department tree. It uses item_edit_branch_lv1 and shows the
 * node value as the title. Unlike the level-0 and level-2 binders, it gives the base class real
 * line_up and line_down view ids. A selection change broadcasts ACTION_BRANCH so the editing
 * screen redraws its selection summary.
 */
package com.bravivo.zhanglu.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.treeview.CheckableNodeViewBinder;
import com.bravivo.zhanglu.widget.treeview.TreeNode;

/**
 * Function:    二级组织机构
 */

public class LevelSecondNodeViewBinder extends CheckableNodeViewBinder {


    private final TextView mTvTitle;
    private final TextView mLineUp;
    private final TextView mLineDown;

    public LevelSecondNodeViewBinder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mLineUp = itemView.findViewById(R.id.line_up);
        mLineDown = itemView.findViewById(R.id.line_down);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.check_select;
    }

    @Override
    public int getShowLineUpViewId() {
        // Only this level names connector line views; the other two levels return 0.
        return R.id.line_up;
    }

    @Override
    public int getShowLineDownViewId() {
        return R.id.line_down;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_edit_branch_lv1;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The value is the organization name given when NoticeEditBranchActivity built the node at
        // level 1.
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
        // The broadcast is sent after the base class has handled the change; the activity's
        // receiver then reads the tree's selected nodes.
        context.sendBroadcast(intent);

    }
}
