/*
 * Assigns AlarmActivity's toolbar, alarm list, swipe-refresh layout and empty-state layout from
 * its view tree, and nulls them in unbind(); no listeners are attached. The activity constructor
 * binds against the window's decor view, and the two-argument one against any root the caller
 * supplies.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerAlarm = Utils.findRequiredViewAsType(source, R.id.recyclerAlarm, "field 'recyclerAlarm'", RecyclerView.class);
    // The field name refreshLayout differs from its id swipe_refresh, and this line is the only
    // link between them.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // Nulling target first means a repeated unbind() throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerAlarm = null;
    target.refreshLayout = null;
    target.emptyLayout = null;
  }
}
