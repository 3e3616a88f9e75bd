/*
 * Looks up CheckUpdateActivity's two text views by id, stores them in its fields and nulls both in
 * unbind(). It sets no listeners, so there is nothing else to detach.
 */
package com.bravivo.zhanglu.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class CheckUpdateActivity_ViewBinding implements Unbinder {
  private CheckUpdateActivity target;

  @UiThread
  public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target) {
    // Uses the window's decor view as the root, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUpdateActivity_ViewBinding(final CheckUpdateActivity target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.txEnter = Utils.findRequiredViewAsType(source, R.id.tx_enter, "field 'txEnter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUpdateActivity target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.txEnter = null;
  }
}
