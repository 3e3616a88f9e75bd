/*
 * Binds the fragment's rvHistory and tvDefault fields to the views with matching ids under a root
 * view, and unbind sets them back to null. A missing view or a view of another type makes the
 * constructor throw, and a second unbind call throws because target is already null.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class SearchOfBugDangerHistoryFragment_ViewBinding implements Unbinder {
  private SearchOfBugDangerHistoryFragment target;

  @UiThread
  public SearchOfBugDangerHistoryFragment_ViewBinding(SearchOfBugDangerHistoryFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the message names the field.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOfBugDangerHistoryFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first so that a repeated unbind is caught by the check above.
    this.target = null;

    target.rvHistory = null;
    target.tvDefault = null;
  }
}
