/*
 * Binds EventInProgressFragment's progress list from a root view passed in and nulls it again in
 * unbind(), which throws if called twice.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class EventInProgressFragment_ViewBinding implements Unbinder {
  private EventInProgressFragment target;

  /**
   * There is no window-based constructor; the caller supplies the root view to search, and a
   * missing rv_progress throws here.
   */
  @UiThread
  public EventInProgressFragment_ViewBinding(final EventInProgressFragment target, View source) {
    this.target = target;

    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'rvProgress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventInProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProgress = null;
  }
}
