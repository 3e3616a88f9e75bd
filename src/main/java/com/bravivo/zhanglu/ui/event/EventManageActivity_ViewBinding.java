/*
 * Binds the event-management screen: a SlidingTabLayout and a ViewPager are stored into the
 * activity's fields, and one more view gets a click handler that calls openHistory(). Build it
 * once the layout exists, and call unbind() at most once.
 */
package com.bravivo.zhanglu.ui.event;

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
 * Wires EventManageActivity's tab strip, pager and history button to a root view. unbind()
 * reverses every assignment.
 */
public class EventManageActivity_ViewBinding implements Unbinder {
  private EventManageActivity target;

  private View tvEventHistoryView;

  @UiThread
  public EventManageActivity_ViewBinding(EventManageActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventManageActivity_ViewBinding(final EventManageActivity target, View source) {
    this.target = target;

    target.tabEventManage = Utils.findRequiredViewAsType(source, R.id.tab_event_manage, "field 'tabEventManage'", SlidingTabLayout.class);
    target.pagerEventManage = Utils.findRequiredViewAsType(source, R.id.pager_event_manage, "field 'pagerEventManage'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_event_history, "method 'openHistory'");
    tvEventHistoryView = view;
    // The anonymous listener captures the activity; unbind() removes it so the view stops
    // referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventManageActivity target = this.target;
    // Without this check, a second call would reach setOnClickListener on the already nulled view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabEventManage = null;
    target.pagerEventManage = null;

    tvEventHistoryView.setOnClickListener(null);
    tvEventHistoryView = null;
  }
}
