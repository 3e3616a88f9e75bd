/*
 * Fills HistoryNotificationFragment's three view fields from the inflated layout by id, and sets
 * them to null again on unbind.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class HistoryNotificationFragment_ViewBinding implements Unbinder {
  private HistoryNotificationFragment target;

  @UiThread
  public HistoryNotificationFragment_ViewBinding(HistoryNotificationFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail instead
    // of leaving the field null.
    target.rvCurrent = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'rvCurrent'", RecyclerView.class);
    target.refreshCommon = Utils.findRequiredViewAsType(source, R.id.refresh_common, "field 'refreshCommon'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryNotificationFragment target = this.target;
    // Unbinding works once only; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCurrent = null;
    target.refreshCommon = null;
    target.emptyLayout = null;
  }
}
