/*
 * Butter Knife view binding for RecordCarPlanActivity. The constructor looks up each bound id
 * under a root view, stores the result in the activity's fields and attaches debouncing click
 * listeners that forward to the activity's onClick. The clickable views are also kept here so that
 * unbind can detach their listeners before it nulls both the activity's fields and its own
 * references. unbind can run only once, because the second call finds target cleared and throws.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class RecordCarPlanActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; a null value means the bindings were already cleared.
   */
  private RecordCarPlanActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; btn_ok exists only here
   * because the activity has no field for it.
   */
  private View rlStartTimeView;
  private View rlEndTimeView;
  private View rlBackTimeView;
  private View tvStartAddressView;
  private View tvEndAddressView;
  private View btnOkView;

  @UiThread
  public RecordCarPlanActivity_ViewBinding(RecordCarPlanActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCarPlanActivity_ViewBinding(final RecordCarPlanActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is missing or has the wrong type, and the
    // description string names the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", AutoCompleteTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // The description names both field and method because this one view serves as a bound field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onClick'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onClick'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBackTime = Utils.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_time, "field 'rlBackTime' and method 'onClick'");
    target.rlBackTime = Utils.castView(view, R.id.rl_back_time, "field 'rlBackTime'", RelativeLayout.class);
    rlBackTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onClick'");
    target.tvStartAddress = Utils.castView(view, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    tvStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onClick'");
    target.tvEndAddress = Utils.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    tvEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDriver = Utils.findRequiredViewAsType(source, R.id.et_driver, "field 'etDriver'", EditText.class);
    target.etDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'etDriverPhone'", EditText.class);
    target.etCarUser = Utils.findRequiredViewAsType(source, R.id.et_car_user, "field 'etCarUser'", EditText.class);
    target.etUseDesc = Utils.findRequiredViewAsType(source, R.id.et_use_desc, "field 'etUseDesc'", EditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // Bound for the click method only, so its description names no field and nothing is assigned
    // to the activity.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener, since each anonymous listener
   * captures the activity; the same instance cannot be unbound twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordCarPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCarNo = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.tvBackTime = null;
    target.rlBackTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.etDriver = null;
    target.etDriverPhone = null;
    target.etCarUser = null;
    target.etUseDesc = null;
    target.ll = null;

    // Each listener is removed before the reference is dropped; after the reference is gone it
    // could no longer be reached.
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    rlBackTimeView.setOnClickListener(null);
    rlBackTimeView = null;
    tvStartAddressView.setOnClickListener(null);
    tvStartAddressView = null;
    tvEndAddressView.setOnClickListener(null);
    tvEndAddressView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
