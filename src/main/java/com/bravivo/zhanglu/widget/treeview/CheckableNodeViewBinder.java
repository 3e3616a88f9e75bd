package com.bravivo.zhanglu.widget.treeview;

import android.content.Context;
import android.view.View;

/**
 * A row with a Checkable view (getCheckableViewId) that selects or deselects the node together
 * with all its children. getShowLineUpViewId/getShowLineDownViewId name optional connector lines
 * (0 for none): the upper one is hidden on a parent's first child, the lower one on its last.
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public abstract int getShowLineUpViewId();

    public abstract int getShowLineDownViewId();

    /**
     * Called after a click on the checkable view has changed the node's selection.
     */
    public void onNodeSelectedChanged(Context context, TreeNode treeNode, boolean selected) {
    }
}
