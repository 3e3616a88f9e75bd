/*
 * Binds the 'more' fragment under a root view the caller supplies. A SettingView and a Toolbar are
 * stored as fields, and four views, the SettingView among them, send clicks to the shared
 * onClick(View). The other three clickable views have no fragment field, so the View fields here
 * are what unbind() uses to detach all four listeners.
 */
package com.bravivo.zhanglu.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.SettingView;

public class MainMoreFragment_ViewBinding implements Unbinder {
  private MainMoreFragment target;

  private View rlUpdateView;
  private View rlOfflineMapView;
  private View rlOpinionFeedbackView;
  private View rlAboutView;

  @UiThread
  public MainMoreFragment_ViewBinding(final MainMoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    // castView checks that the view at this id is a SettingView and throws, naming the field, if
    // it is some other class.
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", SettingView.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The offline map, feedback and about views are bound by method only, so onClick must identify
    // them by view id.
    view = Utils.findRequiredView(source, R.id.rl_offline_map, "method 'onClick'");
    rlOfflineMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_opinion_feedback, "method 'onClick'");
    rlOpinionFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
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
    MainMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind() into an IllegalStateException instead of a
    // null dereference on the cleared View fields.
    this.target = null;

    target.rlUpdate = null;
    target.toolbar = null;

    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlOfflineMapView.setOnClickListener(null);
    rlOfflineMapView = null;
    rlOpinionFeedbackView.setOnClickListener(null);
    rlOpinionFeedbackView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
