package com.bravivo.zhanglu.widget.treeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row of one tree level: the layout it is inflated from and how a node is shown in it.
 * TreeView builds one binder per row view through the BaseNodeViewFactory.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /**
     * Called after a click on the row has expanded or collapsed the node.
     */
    public void onNodeToggled(Context context, TreeNode treeNode, boolean expand) {
    }
}
