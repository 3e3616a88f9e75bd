/*
 * Binds the statistics screen: a RelativeLayout container plus three TextViews that are both
 * stored in fields and made clickable. All three clicks go to one onViewClicked(View), which
 * receives the tapped view and so must tell them apart by its id. The extra View fields keep the
 * clickable views so unbind() can detach their listeners after the activity's own fields are
 * nulled.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class EventStatisticsActivity_ViewBinding implements Unbinder {
  private EventStatisticsActivity target;

  private View textWayNameView;
  private View textDateView;
  private View textDayStatisticsView;

  @UiThread
  public EventStatisticsActivity_ViewBinding(EventStatisticsActivity target) {
    // Looks up views under the activity window's decor view, so calling this before the layout is
    // set makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventStatisticsActivity_ViewBinding(final EventStatisticsActivity target, View source) {
    this.target = target;

    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_statistics, "field 'layoutView'", RelativeLayout.class);
    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.text_way_name, "field 'mWayName' and method 'onViewClicked'");
    target.mWayName = Utils.castView(view, R.id.text_way_name, "field 'mWayName'", TextView.class);
    textWayNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_date, "field 'mTextDate' and method 'onViewClicked'");
    target.mTextDate = Utils.castView(view, R.id.text_date, "field 'mTextDate'", TextView.class);
    textDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_day_statistics, "field 'mTextDay' and method 'onViewClicked'");
    target.mTextDay = Utils.castView(view, R.id.text_day_statistics, "field 'mTextDay'", TextView.class);
    textDayStatisticsView = view;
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
    EventStatisticsActivity target = this.target;
    // A second call finds target already null and throws, rather than calling setOnClickListener
    // on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutView = null;
    target.mWayName = null;
    target.mTextDate = null;
    target.mTextDay = null;

    textWayNameView.setOnClickListener(null);
    textWayNameView = null;
    textDateView.setOnClickListener(null);
    textDateView = null;
    textDayStatisticsView.setOnClickListener(null);
    textDayStatisticsView = null;
  }
}
