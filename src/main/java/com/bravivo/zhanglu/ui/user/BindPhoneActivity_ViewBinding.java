/*
 * Connects BindPhoneActivity's annotated fields and click handlers to the views of its layout, and
 * clears them again in unbind. The constructor finds each required view in the given root and
 * assigns it to the activity. It also keeps the two clickable views so that their listeners can be
 * removed later.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BindPhoneActivity target;

  private View tvGainVerifyView;
  private View txEnterView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    View view;
    // tv_gain_verify is both a field and a click target, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'tvGainVerify' and method 'doSendVerificationCode'");
    target.tvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'tvGainVerify'", Button.class);
    tvGainVerifyView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a rapid double tap
    // fires doSendVerificationCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSendVerificationCode();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // tx_enter has no field, only the doBindPhone click handler.
    view = Utils.findRequiredView(source, R.id.tx_enter, "method 'doBindPhone'");
    txEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.etPhone = null;
    target.etVerify = null;
    target.tvGainVerify = null;
    target.layoutHeader = null;

    // Listeners are removed so the views no longer hold this binding's reference to the activity.
    tvGainVerifyView.setOnClickListener(null);
    tvGainVerifyView = null;
    txEnterView.setOnClickListener(null);
    txEnterView = null;
  }
}
