/*
 * Binds a third-level node of the department tree. It uses item_edit_branch_lv2 and shows the node
 * value as the title. It names no line views and keeps the base class's toggle handling. A
 * selection change broadcasts ACTION_BRANCH so the editing screen redraws its selection summary.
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
 * Function:    三级组织机构
 */

public class LevelThirdNodeViewBinder extends CheckableNodeViewBinder {

    private final TextView mTvTitle;

    public LevelThirdNodeViewBinder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.check_select;
    }

    @Override
    public int getShowLineUpViewId() {
        return 0;
    }

    @Override
    public int getShowLineDownViewId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_edit_branch_lv2;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The value is the organization name of a level-2 NoticeOrgInfo entry.
        mTvTitle.setText(treeNode.getValue().toString());
    }


    @Override
    public void onNodeSelectedChanged(Context context, TreeNode treeNode, boolean selected) {
        super.onNodeSelectedChanged(context, treeNode, selected);
        Intent intent = new Intent();
        intent.setAction("ACTION_BRANCH");
        // This is the same action that the level-0 and level-1 binders send, so selection at any
        // depth triggers one redraw path.
        context.sendBroadcast(intent);
    }
}
