/*
 * Binds NotificationDetailActivity's views and button clicks from a root view, and undoes this in
 * unbind. The constructor looks up each required view by id and assigns it to the activity's
 * matching field. For the edit and recall buttons it also keeps each view in view2131821243 and
 * view2131821244, and sends their clicks to the activity's onClick. unbind clears every field and
 * both listeners, and can run only once per binding.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  private View view2131821243;

  private View view2131821244;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    // With no root view given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvScatter = Utils.findRequiredViewAsType(source, R.id.tv_scatter, "field 'tvScatter'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    view2131821243 = view;
    // DebouncingOnClickListener filters clicks that follow too closely, then calls doClick. Both
    // buttons go to the one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recall, "field 'btnRecall' and method 'onClick'");
    target.btnRecall = Utils.castView(view, R.id.btn_recall, "field 'btnRecall'", TextView.class);
    view2131821244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.tvName = null;
    target.tvType = null;
    target.tvScatter = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.btnEdit = null;
    target.btnRecall = null;

    // The anonymous listeners capture target, so they are removed so the button views no longer
    // reference the activity.
    view2131821243.setOnClickListener(null);
    view2131821243 = null;
    view2131821244.setOnClickListener(null);
    view2131821244 = null;
  }
}
