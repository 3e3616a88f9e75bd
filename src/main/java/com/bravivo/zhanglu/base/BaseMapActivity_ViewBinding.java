/*
 * Fills BaseMapActivity's mapView field with the TextureMapView of id mapView and clears it again
 * on unbind.
 */
package com.bravivo.zhanglu.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.amap.api.maps.TextureMapView;
import com.bravivo.zhanglu.R;

public class BaseMapActivity_ViewBinding implements Unbinder {
  private BaseMapActivity target;

  @UiThread
  public BaseMapActivity_ViewBinding(BaseMapActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMapActivity_ViewBinding(final BaseMapActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mapView = null;
  }
}
