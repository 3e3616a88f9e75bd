/*
 * Connects DutyRegisterActivity to its layout by looking up each view by ID and assigning it to
 * the matching activity field. It also routes clicks on the register button to onViewClicked.
 * unbind reverses this by nulling those fields and removing the click listener, and it may run
 * only once.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class DutyRegisterActivity_ViewBinding implements Unbinder {
  private DutyRegisterActivity target;

  private View viewDutyRegister;

  @UiThread
  public DutyRegisterActivity_ViewBinding(DutyRegisterActivity target) {
    // With no explicit root, the search starts at the window's decor view, which contains the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyRegisterActivity_ViewBinding(final DutyRegisterActivity target, View source) {
    this.target = target;

    target.tvIsRegister = Utils.findRequiredViewAsType(source, R.id.tv_is_register, "field 'tvIsRegister'", TextView.class);
    // A single lookup serves both the field and the click binding; the view is kept so that unbind
    // can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_duty_register, "field 'tvDutyRegister' and method 'onViewClicked'");
    target.tvDutyRegister = Utils.castView(view, R.id.tv_duty_register, "field 'tvDutyRegister'", TextView.class);
    viewDutyRegister = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, which limits duplicate clock requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvClockIn = Utils.findRequiredViewAsType(source, R.id.tv_clock_in, "field 'tvClockIn'", TextView.class);
    target.tvSustainTime = Utils.findRequiredViewAsType(source, R.id.tv_sustain_time, "field 'tvSustainTime'", TextView.class);
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
    target.tvTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_time_minute, "field 'tvTimeMinute'", TextView.class);
    target.tvTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_time_second, "field 'tvTimeSecond'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DutyRegisterActivity target = this.target;
    // A second call fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIsRegister = null;
    target.tvDutyRegister = null;
    target.tvClockIn = null;
    target.tvSustainTime = null;
    target.tvTimeHour = null;
    target.tvTimeMinute = null;
    target.tvTimeSecond = null;
    target.mLinearLayout = null;

    // Removing the listener drops its reference to the activity.
    viewDutyRegister.setOnClickListener(null);
    viewDutyRegister = null;
  }
}
