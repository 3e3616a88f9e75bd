/*
 * Binds the event-type search screen. The back, event-type and road views are stored as fields and
 * made clickable, an EditText and a ViewPager are stored without handlers, and one more view is
 * made clickable without a field. Every click calls onViewClicked(View) with the tapped view, so
 * that method must branch on the view id. The four View fields exist only so unbind() can detach
 * those listeners.
 */
package com.bravivo.zhanglu.ui.event;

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

public class SearchEventTypeActivity_ViewBinding implements Unbinder {
  private SearchEventTypeActivity target;

  private View ivBackView;
  private View tvEventTypeView;
  private View tvRoadView;
  private View view2131820970View;

  @UiThread
  public SearchEventTypeActivity_ViewBinding(SearchEventTypeActivity target) {
    // Requires the activity's content to be in place, because lookups start at the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEventTypeActivity_ViewBinding(final SearchEventTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_type, "field 'tvEventType' and method 'onViewClicked'");
    target.tvEventType = Utils.castView(view, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    tvEventTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_road, "field 'tvRoad' and method 'onViewClicked'");
    target.tvRoad = Utils.castView(view, R.id.tv_road, "field 'tvRoad'", TextView.class);
    tvRoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // This view is looked up by a literal numeric id instead of an R.id constant. The lookup
    // throws unless a view with exactly that id exists under the source view.
    view = Utils.findRequiredView(source, 2131820970, "method 'onViewClicked'");
    view2131820970View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEventTypeActivity target = this.target;
    // Throws on a second call, so each construction may be paired with one unbind() only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEventType = null;
    target.tvRoad = null;
    target.etSearch = null;
    target.pager = null;

    // Detaching the listeners drops the references that their anonymous classes keep to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEventTypeView.setOnClickListener(null);
    tvEventTypeView = null;
    tvRoadView.setOnClickListener(null);
    tvRoadView = null;
    view2131820970View.setOnClickListener(null);
    view2131820970View = null;
  }
}
