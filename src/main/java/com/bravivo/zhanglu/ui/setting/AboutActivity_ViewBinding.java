/*
 * Fills AboutActivity's version text field and makes the tx_insurance view call click() when
 * tapped. unbind() clears the field and the listener, and it may run only once.
 */
package com.bravivo.zhanglu.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The tapped view has no field on the activity, so this is the only handle unbind() can use to
   * remove its listener.
   */
  private View txInsuranceView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.mTextVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTextVersionCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tx_insurance, "method 'click'");
    txInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click() takes no arguments, so the tapped view is not passed on.
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextVersionCode = null;

    txInsuranceView.setOnClickListener(null);
    txInsuranceView = null;
  }
}
