/*
 * Binds a NoticeEditBranchActivity's views by id. A text, a confirm button, an all-company check
 * box, a flow layout and an empty-state layout go into its fields, and the confirm button's clicks
 * are forwarded to onViewClicked with the clicked view. unbind() nulls the fields and removes that
 * listener, and a second unbind() throws.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.FlowLayout;

public class NoticeEditBranchActivity_ViewBinding implements Unbinder {
  private NoticeEditBranchActivity target;

  /**
   * Kept so unbind() can remove the confirm button's listener after the activity's tvOk field is
   * cleared.
   */
  private View tvOkView;

  @UiThread
  public NoticeEditBranchActivity_ViewBinding(NoticeEditBranchActivity target) {
    // This form searches the window's decor view, so the activity's content view must be set
    // before it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeEditBranchActivity_ViewBinding(final NoticeEditBranchActivity target, View source) {
    this.target = target;

    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // Clicks pass through a debouncing listener, so a rapid second tap is dropped rather than
    // calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkAllCompany = Utils.findRequiredViewAsType(source, R.id.check_all_company, "field 'checkAllCompany'", CheckBox.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeEditBranchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvOk = null;
    target.checkAllCompany = null;
    target.mFlowLayout = null;
    target.emptyLayout = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
