/*
 * Binds CarPlanActivity's recyclerCommon and mEmptyLayout fields to the views with matching ids in
 * the source view, or in the window's decor view when none is given, and unbind clears both. No
 * click listeners are attached, so the target is the only reference kept.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class CarPlanActivity_ViewBinding implements Unbinder {
  private CarPlanActivity target;

  @UiThread
  public CarPlanActivity_ViewBinding(CarPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPlanActivity_ViewBinding(CarPlanActivity target, View source) {
    this.target = target;

    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mEmptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPlanActivity target = this.target;
    // A second unbind finds target null and throws, so it may be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommon = null;
    target.mEmptyLayout = null;
  }
}
