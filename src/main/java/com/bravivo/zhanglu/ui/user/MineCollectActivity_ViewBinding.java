/*
 * Binds three views of a MineCollectActivity window (a Toolbar, a SlidingTabLayout and a
 * ViewPager) onto the activity's fields with Butter Knife, and sets them back to null in unbind.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.zhanglu.R;

public class MineCollectActivity_ViewBinding implements Unbinder {
  private MineCollectActivity target;

  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    // This form looks up each id anywhere in the activity's window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabCollect = Utils.findRequiredViewAsType(source, R.id.tab_event, "field 'tabCollect'", SlidingTabLayout.class);
    target.pagerCollect = Utils.findRequiredViewAsType(source, R.id.pager_event, "field 'pagerCollect'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabCollect = null;
    target.pagerCollect = null;
  }
}
