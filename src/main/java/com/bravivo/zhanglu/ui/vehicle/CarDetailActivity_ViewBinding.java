/*
 * Binds CarDetailActivity's view fields to views found by id in a source view, and routes clicks
 * on six of them to the activity's single onClick(View). The constructor first lets
 * BaseMapActivity_ViewBinding bind its own views. It then looks up each id, casts the view to the
 * field's declared type and stores it on the target. Views that get a listener are also kept in
 * private fields so unbind can detach them. unbind may run only once: it nulls every target field
 * and listener, then hands off to the parent's unbind.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class CarDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private CarDetailActivity target;

  /**
   * Views holding a click listener, kept only so unbind can remove the listener; btnTraffic and
   * the text and layout views get no listener, so they are not kept here.
   */
  private View btnZoomView;
  private View btnVideoView;
  private View btOKView;
  private View btnHistoryView;
  private View rlStartTimeView;
  private View rlEndTimeView;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    // The parent binding runs first, so the base map views are bound before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the description string when the id
    // is absent, and castView throws when the view is not the field's type, so a layout change
    // shows up here at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
    target.btnZoom = Utils.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    btnZoomView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once; all six views share target.onClick, which receives the clicked view to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnTraffic = Utils.findRequiredViewAsType(source, R.id.btn_traffic, "field 'btnTraffic'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onClick'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", ImageButton.class);
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tvDriver'", TextView.class);
    target.tvUsePeople = Utils.findRequiredViewAsType(source, R.id.tv_use_people, "field 'tvUsePeople'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvStarting = Utils.findRequiredViewAsType(source, R.id.tv_starting, "field 'tvStarting'", TextView.class);
    target.tvBackTime = Utils.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_OK, "field 'btOK' and method 'onClick'");
    target.btOK = Utils.castView(view, R.id.bt_OK, "field 'btOK'", Button.class);
    btOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mains = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mains'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll, "field 'llCar'", LinearLayout.class);
    target.lllay = Utils.findRequiredViewAsType(source, R.id.ll_lay, "field 'lllay'", LinearLayout.class);
    target.llpic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llpic'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
    // rl_start_time and rl_end_time are bound only for their clicks; the activity holds no field
    // for them, so only the private references here keep them.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnZoom = null;
    target.btnTraffic = null;
    target.btnVideo = null;
    target.tvDriver = null;
    target.tvUsePeople = null;
    target.tvSpeed = null;
    target.tvStarting = null;
    target.tvBackTime = null;
    target.tvDestination = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.btOK = null;
    target.btnHistory = null;
    target.mains = null;
    target.llContainer = null;
    target.llCar = null;
    target.lllay = null;
    target.llpic = null;
    target.mEmptyLayout = null;

    // Listeners are detached after the fields are cleared, so the views stop referencing the
    // anonymous listeners that capture target.
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btOKView.setOnClickListener(null);
    btOKView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;

    // The parent's views are released last, reversing the order used in the constructor.
    super.unbind();
  }
}
