/*
 * Connects the activity's fields to views found by id under a root view and sends clicks on the
 * back, history and road views to its onClick. The single-argument constructor uses the window's
 * decor view as that root. unbind reverses the work by nulling the fields and removing the three
 * click listeners, and it may be called only once.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class SearchOfRoadActivity_ViewBinding implements Unbinder {
  private SearchOfRoadActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view7f080053;

  private View view7f0801bb;

  private View view7f0801b9;

  @UiThread
  public SearchOfRoadActivity_ViewBinding(SearchOfRoadActivity target) {
    // Binding must happen after the content view is set, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOfRoadActivity_ViewBinding(final SearchOfRoadActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with an exception that names the field and method given in this
    // description string.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080053 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so a double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view7f0801bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_road, "field 'tvRoad' and method 'onClick'");
    target.tvRoad = Utils.castView(view, R.id.tv_road, "field 'tvRoad'", TextView.class);
    view7f0801b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOfRoadActivity target = this.target;
    // A second call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvHistory = null;
    target.tvRoad = null;
    target.pager = null;

    view7f080053.setOnClickListener(null);
    view7f080053 = null;
    view7f0801bb.setOnClickListener(null);
    view7f0801bb = null;
    view7f0801b9.setOnClickListener(null);
    view7f0801b9 = null;
  }
}
