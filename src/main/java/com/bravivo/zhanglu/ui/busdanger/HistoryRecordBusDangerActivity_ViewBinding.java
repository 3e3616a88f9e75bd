/*
 * Binds HistoryRecordBusDangerActivity's history list and empty layout under a root; there are no
 * clicks to route. unbind() nulls both fields and throws if called again.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class HistoryRecordBusDangerActivity_ViewBinding implements Unbinder {
  private HistoryRecordBusDangerActivity target;

  @UiThread
  public HistoryRecordBusDangerActivity_ViewBinding(HistoryRecordBusDangerActivity target) {
    // The window's decor view is the root, so both ids must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecordBusDangerActivity_ViewBinding(final HistoryRecordBusDangerActivity target, View source) {
    this.target = target;

    // Throws at construction if either id is missing or belongs to a view of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mEmptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordBusDangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
