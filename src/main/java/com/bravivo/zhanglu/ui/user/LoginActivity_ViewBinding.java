/*
 * Binds LoginActivity's annotated fields to views from the given root. It looks each one up by id,
 * casts it to the field's type and assigns it. Three clickable views get debouncing listeners: the
 * login button calls toLogin, while the verify label and the more row both call doClickBtn, which
 * picks the action by id. unbind nulls every field and detaches those listeners.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvGainVerifyView;
  private View rlMoreView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail as soon as an id is missing or has the wrong type, and the message
    // text names the field.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'toLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops repeated taps arriving in quick succession, so one tap starts
    // one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin(p0);
      }
    });
    target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cb_pawss, "field 'cbRemember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'tvGainVerify' and method 'doClickBtn'");
    target.tvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'tvGainVerify'", TextView.class);
    tvGainVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickBtn(p0);
      }
    });
    // The more row goes to the same method as the verify label; doClickBtn switches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'doClickBtn'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickBtn(p0);
      }
    });
    target.imgAccount = Utils.findRequiredViewAsType(source, R.id.img_account, "field 'imgAccount'", ImageView.class);
    target.imgPwd = Utils.findRequiredViewAsType(source, R.id.img_pwd, "field 'imgPwd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.cbRemember = null;
    target.tvGainVerify = null;
    target.rlMore = null;
    target.imgAccount = null;
    target.imgPwd = null;

    // The click listeners are removed so the views no longer refer to the activity after
    // unbinding.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvGainVerifyView.setOnClickListener(null);
    tvGainVerifyView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
  }
}
