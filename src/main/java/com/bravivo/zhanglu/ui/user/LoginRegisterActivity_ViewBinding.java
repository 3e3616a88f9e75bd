/*
 * Binds LoginRegisterActivity's seven annotated fields to views in its layout and routes clicks on
 * the code and confirm buttons to its onClick. The constructor looks up each required view in
 * order, fails if one is missing or has the wrong type, and keeps the two clicked views. unbind
 * uses those kept views to detach the listeners, then clears every field, and it may be called
 * only once.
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

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  private View view2131820755;

  private View view2131820942;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    // With no source view given, every lookup searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etSurePass = Utils.findRequiredViewAsType(source, R.id.et_sure_pass, "field 'etSurePass'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // tv_gain_verify serves as both a field and a click target, so it is found once, cast to
    // Button, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'tvGainVerify' and method 'onClick'");
    target.tvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'tvGainVerify'", Button.class);
    view2131820755 = view;
    // Butterknife's debouncing listener ignores a repeat click that arrives before the previous
    // one is handled, then forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_ok is only a click target; tvOk is bound separately to tv_ok and gets no listener.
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
    LoginRegisterActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.etNickname = null;
    target.etPass = null;
    target.etSurePass = null;
    target.etPhone = null;
    target.etVerify = null;
    target.tvGainVerify = null;

    // Listeners are removed through the kept views, because the matching fields were cleared just
    // above, and btn_ok never had a field.
    view2131820755.setOnClickListener(null);
    view2131820755 = null;
    view2131820942.setOnClickListener(null);
    view2131820942 = null;
  }
}
