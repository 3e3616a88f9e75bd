/*
 * Binds and clears the two views of DeviceListMonitoringActivity marked with @BindView. The
 * one-argument constructor searches the window's decor view. The two-argument one finds each view
 * by id in the given view and throws when a view is missing or has the wrong type. unbind nulls
 * both fields.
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

public class DeviceListMonitoringActivity_ViewBinding implements Unbinder {
  private DeviceListMonitoringActivity target;

  @UiThread
  public DeviceListMonitoringActivity_ViewBinding(DeviceListMonitoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListMonitoringActivity_ViewBinding(DeviceListMonitoringActivity target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.recorderView = Utils.findRequiredViewAsType(source, R.id.recorder_view, "field 'recorderView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListMonitoringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind fail at the check above with IllegalStateException.
    this.target = null;

    target.mEmptyLayout = null;
    target.recorderView = null;
  }
}
