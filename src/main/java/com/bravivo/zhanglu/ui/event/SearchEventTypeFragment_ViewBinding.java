/*
 * Connects the fragment's two views to its fields: the constructor finds the grid and default text
 * views in the inflated root and assigns them to the target, and unbind nulls both fields.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class SearchEventTypeFragment_ViewBinding implements Unbinder {
  private SearchEventTypeFragment target;

  @UiThread
  public SearchEventTypeFragment_ViewBinding(SearchEventTypeFragment target, View source) {
    this.target = target;

    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvEvent'", RecyclerView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEventTypeFragment target = this.target;
    // A second unbind call finds target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvent = null;
    target.tvDefault = null;
  }
}
