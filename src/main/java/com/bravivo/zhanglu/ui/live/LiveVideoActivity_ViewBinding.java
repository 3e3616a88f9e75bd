/*
 * Binds the four views that LiveVideoActivity declares with @BindView by looking each one up by id
 * under a root view and assigning it to the matching field. unbind clears those fields and the
 * target reference, so it can run only once.
 */
package com.bravivo.zhanglu.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class LiveVideoActivity_ViewBinding implements Unbinder {
  private LiveVideoActivity target;

  @UiThread
  public LiveVideoActivity_ViewBinding(LiveVideoActivity target) {
    // With only the activity given, the window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveVideoActivity_ViewBinding(LiveVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.flContext = Utils.findRequiredViewAsType(source, R.id.fl_context, "field 'flContext'", FrameLayout.class);
    target.refreshCommon = Utils.findRequiredViewAsType(source, R.id.refresh_common, "field 'refreshCommon'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVideoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommon = null;
    target.emptyLayout = null;
    target.flContext = null;
    target.refreshCommon = null;
  }
}
