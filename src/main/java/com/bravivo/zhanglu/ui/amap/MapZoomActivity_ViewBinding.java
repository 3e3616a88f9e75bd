/*
 * Adds this screen's clicks on top of the base map binding. The super constructor first makes the
 * base bindings. Then btnZoom is stored on the activity, and debounced listeners route clicks to
 * toBack, zoomBig and zoomSmall. The zoom-in and zoom-out views are only kept here, so unbind can
 * detach their listeners. unbind does its own cleanup before the base class's.
 */
package com.bravivo.zhanglu.ui.amap;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;

public class MapZoomActivity_ViewBinding extends BaseMapActivity_ViewBinding {

  private MapZoomActivity target;
  private View btnZoomView;
  private View btnZoomBigView;
  private View btnZoomSmallView;
  @UiThread
  public MapZoomActivity_ViewBinding(MapZoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapZoomActivity_ViewBinding(final MapZoomActivity target, View source) {
    // Base bindings are made before this class's own bindings.
    super(target, source);

    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'toBack'");
    target.btnZoom = Utils.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    btnZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    // Only a method is bound for this id, so the view is found and given a listener but no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_zoom_big, "method 'zoomBig'");
    btnZoomBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomBig();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_small, "method 'zoomSmall'");
    btnZoomSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomSmall();
      }
    });
  }

  @Override
  public void unbind() {
    MapZoomActivity target = this.target;
    // Since target is nulled next, a second unbind call throws here before any cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnZoom = null;

    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;

    // The base cleanup runs last, the reverse of the order in which the constructor bound things.
    super.unbind();
  }
}
