/*
 * Binds the activity's empty-layout and recycler-view fields to views found under a given root,
 * which defaults to the window's decor view, and clears them again on unbind.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class ServiceMonitoringListActivity_ViewBinding implements Unbinder {
  private ServiceMonitoringListActivity target;

  @UiThread
  public ServiceMonitoringListActivity_ViewBinding(ServiceMonitoringListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceMonitoringListActivity_ViewBinding(ServiceMonitoringListActivity target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and it names the field in the message.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorder_view, "field 'recorderView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMonitoringListActivity target = this.target;
    // The first call clears the target reference, so a second unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.recorderView = null;
  }
}
