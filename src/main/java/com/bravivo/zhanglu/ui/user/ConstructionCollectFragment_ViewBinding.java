/*
 * Adds the empty-state layout to the bindings that BaseRefreshFragment_ViewBinding already makes
 * for a ConstructionCollectFragment. It releases that layout before handing the rest of unbind()
 * to the parent.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.base.BaseRefreshFragment_ViewBinding;

public class ConstructionCollectFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private ConstructionCollectFragment target;

  @UiThread
  public ConstructionCollectFragment_ViewBinding(final ConstructionCollectFragment target, View source) {
    // The parent binds its views from the same source first; if any of its required lookups
    // throws, this one never runs.
    super(target, source);

    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;

    // The parent runs last, after this class has cleared its own field, so teardown goes in the
    // reverse of construction order.
    super.unbind();
  }
}
