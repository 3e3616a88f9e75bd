/*
 * Binds ApplyOrganizationActivity's views. tvOk, etTexture and etTextureVerify are stored on the
 * activity, and clicks on tv_ok and tv_enter both go to its onClick, which tells them apart by id.
 * unbind nulls those fields, detaches both listeners and throws if called a second time.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class ApplyOrganizationActivity_ViewBinding implements Unbinder {
  private ApplyOrganizationActivity target;

  private View tvOkView;
  private View tvEnterView;

  @UiThread
  public ApplyOrganizationActivity_ViewBinding(ApplyOrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyOrganizationActivity_ViewBinding(final ApplyOrganizationActivity target,
      View source) {
    this.target = target;

    View view;
    // tv_ok is both a field and a click source, so the view is found once, cast into tvOk and also
    // kept in tvOkView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTexture = Utils.findRequiredViewAsType(source, R.id.et_texture, "field 'etTexture'", EditText.class);
    target.etTextureVerify = Utils.findRequiredViewAsType(source, R.id.et_texture_verify, "field 'etTextureVerify'", EditText.class);
    // tv_enter has no activity field. It is looked up only to attach the listener and is kept
    // solely in tvEnterView.
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onClick'");
    tvEnterView = view;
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
    ApplyOrganizationActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.etTexture = null;
    target.etTextureVerify = null;

    // Listeners are removed through the views stored here, including tv_enter, which the activity
    // never held.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}
