/*
 * Binds LoginForgetPassActivity's annotated fields to views in its layout and routes clicks on the
 * two buttons to its onClick. The constructor looks up each required view, fails if one is missing
 * or has the wrong type, and keeps the two clicked views. unbind uses those kept views to detach
 * the listeners, then clears every bound field, and it may run only once.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class LoginForgetPassActivity_ViewBinding implements Unbinder {
  private LoginForgetPassActivity target;

  private View view2131820755;

  private View view2131820942;

  @UiThread
  public LoginForgetPassActivity_ViewBinding(LoginForgetPassActivity target) {
    // With no source view given, every lookup searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForgetPassActivity_ViewBinding(final LoginForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'etOldPass'", EditText.class);
    target.etSurePass = Utils.findRequiredViewAsType(source, R.id.et_sure_pass, "field 'etSurePass'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast to Button for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'tvGainVerify' and method 'onClick'");
    target.tvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'tvGainVerify'", Button.class);
    view2131820755 = view;
    // Butterknife's debouncing listener ignores a repeat click that arrives before the previous
    // one is handled, then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // btn_ok has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131820942 = view;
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
    LoginForgetPassActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPass = null;
    target.etSurePass = null;
    target.etPhone = null;
    target.tvGainVerify = null;
    target.etVerify = null;
    target.tvOk = null;

    view2131820755.setOnClickListener(null);
    view2131820755 = null;
    view2131820942.setOnClickListener(null);
    view2131820942 = null;
  }
}
