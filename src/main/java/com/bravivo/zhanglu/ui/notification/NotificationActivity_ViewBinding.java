/*
 * Gives NotificationActivity its tab strip and pager, and makes the new-notice text call
 * newNotice() on a click. The click view has no activity field, so only this binding holds it for
 * later removal.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Wires NotificationActivity's tab strip, pager and new-notice button to a root view. unbind()
 * reverses every assignment.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View tvNewNoticeView;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // Binding against the decor view needs the activity's content view set first; otherwise the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    target.tabNotification = Utils.findRequiredViewAsType(source, R.id.tab_notification, "field 'tabNotification'", SlidingTabLayout.class);
    target.pagerNotification = Utils.findRequiredViewAsType(source, R.id.pager_notification, "field 'pagerNotification'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_new_notice, "method 'newNotice'");
    tvNewNoticeView = view;
    // newNotice() takes no view, so the clicked view passed to doClick is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind() stops here rather than
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabNotification = null;
    target.pagerNotification = null;

    tvNewNoticeView.setOnClickListener(null);
    tvNewNoticeView = null;
  }
}
