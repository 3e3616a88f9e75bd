/*
 * Binds the empty layout, the SwipeRefreshLayout and the RecyclerView of RoadPerceptionActivity
 * into its fields, and unbind clears them again.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class RoadPerceptionActivity_ViewBinding implements Unbinder {
  private RoadPerceptionActivity target;

  @UiThread
  public RoadPerceptionActivity_ViewBinding(RoadPerceptionActivity target) {
    // Looks up the views under the window's decor view, so the content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadPerceptionActivity_ViewBinding(RoadPerceptionActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_common, "field 'refresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadPerceptionActivity target = this.target;
    // A second unbind finds target null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.refresh = null;
    target.recycler = null;
  }
}
