/*
 * Chooses a view binder from the node level, with one binder class for each of three depths.
 */
package com.bravivo.zhanglu.ui.notification;

import android.view.View;

import com.bravivo.zhanglu.widget.treeview.BaseNodeViewBinder;
import com.bravivo.zhanglu.widget.treeview.BaseNodeViewFactory;

/**
 * Creates the node view binder for each tree level.
 */

public class NodeViewFactoryManage extends BaseNodeViewFactory {
    @Override
    public BaseNodeViewBinder getNodeViewBinder(android.view.View view, int level) {
        // Levels 0 to 2 match the setLevel values used when NoticeEditBranchActivity builds the
        // tree; any other level gets null.
        switch (level) {
            case 0:
                return new LevelFirstNodeViewBinder(view);
            case 1:
                return new LevelSecondNodeViewBinder(view);
            case 2:
                return new LevelThirdNodeViewBinder(view);
            default:
                return null;
        }
    }
}
