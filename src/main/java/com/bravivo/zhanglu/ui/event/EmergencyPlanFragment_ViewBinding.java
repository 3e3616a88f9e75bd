/*
 * Looks up the required root layout in the emergency plan fragment's view, stores it on the
 * fragment and clears it on unbind. The target reference is dropped on the first unbind, so a
 * second call throws.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class EmergencyPlanFragment_ViewBinding implements Unbinder {
  private EmergencyPlanFragment target;

  @UiThread
  public EmergencyPlanFragment_ViewBinding(EmergencyPlanFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
