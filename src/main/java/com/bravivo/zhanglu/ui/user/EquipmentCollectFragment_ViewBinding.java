/*
 * Binds EquipmentCollectFragment's views on top of the base refresh fragment binding. The base
 * binding runs first, then emptyLayout is looked up by ID. unbind clears that field, may run only
 * once, and then lets the base binding clear its own fields.
 */
package com.bravivo.zhanglu.ui.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseRefreshFragment_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class EquipmentCollectFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private EquipmentCollectFragment target;

  @UiThread
  public EquipmentCollectFragment_ViewBinding(EquipmentCollectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    EquipmentCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;

    super.unbind();
  }
}
