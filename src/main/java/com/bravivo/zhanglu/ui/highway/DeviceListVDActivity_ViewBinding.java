/*
 * Binds the VD device list's RecyclerView and EmptyLayout into the activity's fields and clears
 * them in unbind(); the class attaches no listeners.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class DeviceListVDActivity_ViewBinding implements Unbinder {
  private DeviceListVDActivity target;

  @UiThread
  public DeviceListVDActivity_ViewBinding(DeviceListVDActivity target) {
    // Searches from the window's decor view, which must already contain the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListVDActivity_ViewBinding(final DeviceListVDActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is absent or the view has the wrong
    // type.
    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListVDActivity target = this.target;
    // Clearing target on the first call makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCommon = null;
    target.emptyLayout = null;
  }
}
