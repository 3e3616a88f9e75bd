/*
 * Assigns ApplyRecordListActivity its record RecyclerView, empty-state layout and a content
 * FrameLayout, each found by id and cast to its class, and sets them back to null in unbind(). No
 * listeners are attached, so unbind() has nothing else to undo.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class ApplyRecordListActivity_ViewBinding implements Unbinder {
  private ApplyRecordListActivity target;

  @UiThread
  public ApplyRecordListActivity_ViewBinding(ApplyRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRecordListActivity_ViewBinding(final ApplyRecordListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes these lookups throw with the field name in
    // the message, so a layout change shows up at bind time.
    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.flContext = Utils.findRequiredViewAsType(source, R.id.fl_context, "field 'flContext'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommon = null;
    target.emptyLayout = null;
    target.flContext = null;
  }
}
