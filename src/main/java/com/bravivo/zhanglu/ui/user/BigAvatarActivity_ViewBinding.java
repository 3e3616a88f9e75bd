/*
 * Binds BigAvatarActivity's avatar image and progress bar, and sends taps on both the avatar and
 * the back text to one onClick(View). The handler must compare the passed view to tell them apart.
 * unbind() nulls the two fields and detaches both listeners.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class BigAvatarActivity_ViewBinding implements Unbinder {
  private BigAvatarActivity target;

  /**
   * These views are kept for unbind(). tvBackView is needed because the back text has no activity
   * field.
   */
  private View imgAvatarView;
  private View tvBackView;

  @UiThread
  public BigAvatarActivity_ViewBinding(BigAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigAvatarActivity_ViewBinding(final BigAvatarActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so the avatar view is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onClick'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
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
    BigAvatarActivity target = this.target;
    // The check runs first, so a second unbind() throws before touching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.progress = null;

    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
