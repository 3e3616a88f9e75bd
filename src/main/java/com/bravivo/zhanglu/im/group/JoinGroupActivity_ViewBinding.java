/*
 * Connects JoinGroupActivity's view fields and its onClick handler to views found under a root
 * view, and undoes that in unbind. The constructor resolves each field by resource id and attaches
 * debounced click listeners to tv_enter and tv_cancel, keeping both views. unbind clears the
 * fields and listeners and can run only once.
 */
package com.bravivo.zhanglu.im.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private JoinGroupActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields are cleared.
   */
  private View tvEnterView;
  private View tvCancelView;

  @UiThread
  public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGroupActivity_ViewBinding(final JoinGroupActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is absent or the view has the wrong type, and the
    // description string names the field in that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    // Both buttons go to the same onClick, which uses the view id to tell them apart; the
    // debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupActivity target = this.target;
    // A second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvEnter = null;
    target.tvCancel = null;
    target.tvDesc = null;

    // Removing the listeners stops the views from holding a reference to the cleared target.
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
