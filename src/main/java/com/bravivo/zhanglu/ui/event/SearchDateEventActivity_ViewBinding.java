/*
 * Connects SearchDateEventActivity to its layout by finding the list and the empty-state view by
 * id and storing them in the activity's fields. unbind clears both fields again.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class SearchDateEventActivity_ViewBinding implements Unbinder {
  private SearchDateEventActivity target;

  @UiThread
  public SearchDateEventActivity_ViewBinding(SearchDateEventActivity target) {
    // With no root view given, the activity window's decor view is used, so both ids are searched
    // for in the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDateEventActivity_ViewBinding(SearchDateEventActivity target, View source) {
    this.target = target;

    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerSearch'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDateEventActivity target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearch = null;
    target.emptyLayout = null;
  }
}
