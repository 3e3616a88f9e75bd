/*
 * Looks up the required RecyclerView in the emergency resource fragment's view, stores it on the
 * fragment and clears it on unbind. The target reference is cleared on the first unbind, so a
 * second call throws.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class EmergencyResFragment_ViewBinding implements Unbinder {
  private EmergencyResFragment target;

  @UiThread
  public EmergencyResFragment_ViewBinding(EmergencyResFragment target, View source) {
    this.target = target;

    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyResFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProgress = null;
  }
}
