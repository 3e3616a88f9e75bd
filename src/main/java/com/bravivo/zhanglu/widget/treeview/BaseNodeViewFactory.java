package com.bravivo.zhanglu.widget.treeview;

import android.view.View;

/**
 * Makes the binder for a row view of the given tree level.
 */
public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
