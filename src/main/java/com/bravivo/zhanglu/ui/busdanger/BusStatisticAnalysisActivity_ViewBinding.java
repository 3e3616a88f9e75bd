/*
 * Binds BusStatisticAnalysisActivity's layout and three text views under a root and makes each
 * text view send its clicks to onViewClicked. There is no base binding, so the constructor and
 * unbind() handle all the state themselves. unbind() clears the activity's fields and the
 * listeners, and it throws if run twice.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class BusStatisticAnalysisActivity_ViewBinding implements Unbinder {
  private BusStatisticAnalysisActivity target;

  /**
   * Held only so unbind() can remove the listeners; the same views are also stored in the
   * activity's fields.
   */
  private View textTollView;
  private View textDayStatisticsView;
  private View textDateView;

  @UiThread
  public BusStatisticAnalysisActivity_ViewBinding(BusStatisticAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusStatisticAnalysisActivity_ViewBinding(final BusStatisticAnalysisActivity target, View source) {
    this.target = target;

    // The activity field named view is the RelativeLayout found under id layout; it is not the
    // local variable declared on the next line.
    target.view = Utils.findRequiredViewAsType(source, R.id.layout, "field 'view'", RelativeLayout.class);
    View view;
    // The view is found once, then cast for the field and given the listener, so the field and the
    // click target are the same object.
    view = Utils.findRequiredView(source, R.id.text_toll, "field 'mTextToll' and method 'onViewClicked'");
    target.mTextToll = Utils.castView(view, R.id.text_toll, "field 'mTextToll'", TextView.class);
    textTollView = view;
    // onViewClicked is handed the tapped view, so it must tell toll, day and date apart from that
    // view.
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
    view = Utils.findRequiredView(source, R.id.text_date, "field 'mTextDate' and method 'onViewClicked'");
    target.mTextDate = Utils.castView(view, R.id.text_date, "field 'mTextDate'", TextView.class);
    textDateView = view;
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
    BusStatisticAnalysisActivity target = this.target;
    // Fails on a second call, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mTextToll = null;
    target.mTextDay = null;
    target.mTextDate = null;

    textTollView.setOnClickListener(null);
    textTollView = null;
    textDayStatisticsView.setOnClickListener(null);
    textDayStatisticsView = null;
    textDateView.setOnClickListener(null);
    textDateView = null;
  }
}
