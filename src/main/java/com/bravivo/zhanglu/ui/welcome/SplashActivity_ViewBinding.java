/*
 * Butter Knife view binding for SplashActivity. The constructor finds the two logo ImageViews
 * under the given root and assigns them to the activity's fields; findRequiredViewAsType fails if
 * either is missing. unbind clears both fields and may run only once.
 */
package com.bravivo.zhanglu.ui.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The root defaults to the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.mImgLogoCenter = Utils.findRequiredViewAsType(source, R.id.mImgLogoCenter, "field 'mImgLogoCenter'", ImageView.class);
    target.mImgLogoBottom = Utils.findRequiredViewAsType(source, R.id.mImgLogoBottom, "field 'mImgLogoBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogoCenter = null;
    target.mImgLogoBottom = null;
  }
}
