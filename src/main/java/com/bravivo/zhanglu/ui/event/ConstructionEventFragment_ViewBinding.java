/*
 * Fills the construction event fragment's three view fields from its inflated view by required id
 * lookup and clears them on unbind. The base refresh fragment's binding is set up before them and
 * cleared after them.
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

public class ConstructionEventFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private ConstructionEventFragment target;

  @UiThread
  public ConstructionEventFragment_ViewBinding(ConstructionEventFragment target, View source) {
    super(target, source);

    this.target = target;

    target.flContext = Utils.findRequiredViewAsType(source, R.id.fl_context, "field 'flContext'", FrameLayout.class);
    target.textViews = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textViews'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    ConstructionEventFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContext = null;
    target.textViews = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
