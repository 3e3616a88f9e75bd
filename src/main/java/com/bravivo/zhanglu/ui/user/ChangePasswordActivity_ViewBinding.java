/*
 * Binds ChangePasswordActivity's toolbar and three password inputs, tvOldPassword, tvNewPassword
 * and tvOkPassword, and makes the enter view call onClick() on a tap. unbind() nulls the four
 * fields and removes the tap listener. It works once; a second call throws IllegalStateException.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View txEnterView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Despite the tv prefix, these are cast to EditText, so each id must name an EditText or a
    // subclass in the layout, or binding throws.
    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", EditText.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
    target.tvOkPassword = Utils.findRequiredViewAsType(source, R.id.tv_ok_password, "field 'tvOkPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tx_enter, "method 'onClick'");
    txEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is dropped here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvOldPassword = null;
    target.tvNewPassword = null;
    target.tvOkPassword = null;

    txEnterView.setOnClickListener(null);
    txEnterView = null;
  }
}
