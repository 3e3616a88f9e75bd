/*
 * Binds OtherEventFragment's flContext, textViews and emptyLayout from its root view after the
 * superclass binds the base refresh fragment's views. Each lookup throws if the id is missing or
 * the view has the wrong type. unbind clears these three fields and then calls the superclass
 * unbind.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseRefreshFragment_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class OtherEventFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private OtherEventFragment target;

  @UiThread
  public OtherEventFragment_ViewBinding(OtherEventFragment target, View source) {
    super(target, source);

    this.target = target;

    target.flContext = Utils.findRequiredViewAsType(source, R.id.fl_context, "field 'flContext'", FrameLayout.class);
    target.textViews = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textViews'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    OtherEventFragment target = this.target;
    // target is cleared first, so a second unbind call fails here and does not run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContext = null;
    target.textViews = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
