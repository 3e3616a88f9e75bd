/*
 * Binds the tvBruise, tvDie, tvTime and root views of OtherEventMoreInfoFragment from its root
 * view, and each lookup throws if the id is missing or the view has the wrong type. unbind clears
 * the stored target before nulling the four fields, so a second call throws in place of clearing
 * them again.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

public class OtherEventMoreInfoFragment_ViewBinding implements Unbinder {
  private OtherEventMoreInfoFragment target;

  @UiThread
  public OtherEventMoreInfoFragment_ViewBinding(OtherEventMoreInfoFragment target, View source) {
    this.target = target;

    target.tvBruise = Utils.findRequiredViewAsType(source, R.id.tv_bruise, "field 'tvBruise'", TextView.class);
    target.tvDie = Utils.findRequiredViewAsType(source, R.id.tv_die, "field 'tvDie'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherEventMoreInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBruise = null;
    target.tvDie = null;
    target.tvTime = null;
    target.root = null;
  }
}
