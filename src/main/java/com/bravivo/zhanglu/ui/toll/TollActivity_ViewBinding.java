/*
 * Wires a TollActivity to its view hierarchy. The constructor looks up each id from the given
 * root, stores each view in the matching field of the activity, and attaches a click listener to
 * nine of them. Every one of those listeners forwards to the activity's single onViewClicked
 * handler, which has to tell the views apart by id. The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind reverses the
 * constructor: it nulls every activity field and listener and can run only once per binding.
 */
package com.bravivo.zhanglu.ui.toll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class TollActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared to null by unbind, which
   * uses that null to detect a second call.
   */
  private TollActivity target;

  /**
   * Each of these nine fields keeps one clickable view so unbind can remove its listener after the
   * activity's own field for it has been nulled. Views bound without a click handler have no
   * counterpart here.
   */
  private View textTollView;
  private View textDayStatisticsView;
  private View textDateView;
  private View tvChargeStatisticsView;
  private View tvChargeRankingView;
  private View tvChargeStatusView;
  private View tvFlowStatisticsView;
  private View tvFlowRankingView;
  private View tvFlowStatusView;

  /**
   * Binds straight from the activity. The decor view is the window's root, so every id in the
   * content layout can be reached from it.
   */
  @UiThread
  public TollActivity_ViewBinding(TollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TollActivity_ViewBinding(final TollActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable id: the view is found once as a plain View, cast
    // into the activity field, remembered here, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.text_toll, "field 'mTextToll' and method 'onViewClicked'");
    target.mTextToll = Utils.castView(view, R.id.text_toll, "field 'mTextToll'", TextView.class);
    textTollView = view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before calling doClick.
    // It captures the final target parameter, so the view holds on to the activity until unbind
    // removes the listener.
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
    // The views from here to tvGreenCar only need a typed reference. findRequiredViewAsType does
    // the lookup and the cast in one step, and nothing is kept for unbind.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tvStatisticTime = Utils.findRequiredViewAsType(source, R.id.tv_statistic_time, "field 'tvStatisticTime'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvMinus = Utils.findRequiredViewAsType(source, R.id.tv_minus, "field 'tvMinus'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvCashOto = Utils.findRequiredViewAsType(source, R.id.tv_cash_oto, "field 'tvCashOto'", TextView.class);
    target.tvEntrance = Utils.findRequiredViewAsType(source, R.id.tv_entrance, "field 'tvEntrance'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvGreenCar = Utils.findRequiredViewAsType(source, R.id.tv_green_car, "field 'tvGreenCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_statistics, "field 'tvChargeStatistics' and method 'onViewClicked'");
    target.tvChargeStatistics = Utils.castView(view, R.id.tv_charge_statistics, "field 'tvChargeStatistics'", TextView.class);
    tvChargeStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_ranking, "field 'tvChargeRanking' and method 'onViewClicked'");
    target.tvChargeRanking = Utils.castView(view, R.id.tv_charge_ranking, "field 'tvChargeRanking'", TextView.class);
    tvChargeRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_status, "field 'tvChargeStatus' and method 'onViewClicked'");
    target.tvChargeStatus = Utils.castView(view, R.id.tv_charge_status, "field 'tvChargeStatus'", TextView.class);
    tvChargeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flow_statistics, "field 'tvFlowStatistics' and method 'onViewClicked'");
    target.tvFlowStatistics = Utils.castView(view, R.id.tv_flow_statistics, "field 'tvFlowStatistics'", TextView.class);
    tvFlowStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flow_ranking, "field 'tvFlowRanking' and method 'onViewClicked'");
    target.tvFlowRanking = Utils.castView(view, R.id.tv_flow_ranking, "field 'tvFlowRanking'", TextView.class);
    tvFlowRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flow_status, "field 'tvFlowStatus' and method 'onViewClicked'");
    target.tvFlowStatus = Utils.castView(view, R.id.tv_flow_status, "field 'tvFlowStatus'", TextView.class);
    tvFlowStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The containers for the charge and flow sections are bound last. Each lookup is independent
    // of the others, so their order carries no meaning.
    target.viewCharge = Utils.findRequiredViewAsType(source, R.id.layout_statistics, "field 'viewCharge'", RelativeLayout.class);
    target.viewChargeR = Utils.findRequiredViewAsType(source, R.id.layout_statistics_R, "field 'viewChargeR'", RelativeLayout.class);
    target.viewFlow = Utils.findRequiredViewAsType(source, R.id.layout_flow, "field 'viewFlow'", RelativeLayout.class);
    target.layoutCharge = Utils.findRequiredViewAsType(source, R.id.linear_layout_charge, "field 'layoutCharge'", LinearLayout.class);
    target.layoutFlow = Utils.findRequiredViewAsType(source, R.id.linear_layout_flow, "field 'layoutFlow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TollActivity target = this.target;
    // A second call finds target already null and throws here, before it reaches the click-view
    // fields that were already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target at this point is what makes any later call hit the check above.
    this.target = null;

    // Every field the constructor assigned on the activity is reset, so the activity no longer
    // references views from this hierarchy. This list must match the constructor's assignments one
    // for one.
    target.mTextToll = null;
    target.mTextDay = null;
    target.mTextDate = null;
    target.mNestedScrollView = null;
    target.tvStatisticTime = null;
    target.tvIncome = null;
    target.tvMinus = null;
    target.tvCash = null;
    target.tvCashOto = null;
    target.tvEntrance = null;
    target.tvExit = null;
    target.tvGreenCar = null;
    target.tvChargeStatistics = null;
    target.tvChargeRanking = null;
    target.tvChargeStatus = null;
    target.tvFlowStatistics = null;
    target.tvFlowRanking = null;
    target.tvFlowStatus = null;
    target.viewCharge = null;
    target.viewChargeR = null;
    target.viewFlow = null;
    target.layoutCharge = null;
    target.layoutFlow = null;

    // Listeners are detached through the views kept by this object, because the activity fields
    // for the same views were just set to null. Each kept view field is then cleared as well.
    textTollView.setOnClickListener(null);
    textTollView = null;
    textDayStatisticsView.setOnClickListener(null);
    textDayStatisticsView = null;
    textDateView.setOnClickListener(null);
    textDateView = null;
    tvChargeStatisticsView.setOnClickListener(null);
    tvChargeStatisticsView = null;
    tvChargeRankingView.setOnClickListener(null);
    tvChargeRankingView = null;
    tvChargeStatusView.setOnClickListener(null);
    tvChargeStatusView = null;
    tvFlowStatisticsView.setOnClickListener(null);
    tvFlowStatisticsView = null;
    tvFlowRankingView.setOnClickListener(null);
    tvFlowRankingView = null;
    tvFlowStatusView.setOnClickListener(null);
    tvFlowStatusView = null;
  }
}
