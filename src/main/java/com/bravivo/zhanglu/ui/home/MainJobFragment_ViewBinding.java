/*
 * Finds the two views the fragment marks with @BindView in the inflated layout and assigns them to
 * its fields; unbind sets those fields back to null.
 */
package com.bravivo.zhanglu.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class MainJobFragment_ViewBinding implements Unbinder {
  private MainJobFragment target;

  @UiThread
  public MainJobFragment_ViewBinding(MainJobFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, using the
    // quoted field name in the message.
    target.mRecyclerJobModel = Utils.findRequiredViewAsType(source, R.id.recycler_job_model, "field 'mRecyclerJobModel'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainJobFragment target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerJobModel = null;
    target.mEmptyLayout = null;
  }
}
