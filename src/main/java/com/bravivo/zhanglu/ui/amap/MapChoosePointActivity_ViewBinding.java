/*
 * Finds MapChoosePointActivity's views by id and stores them in its fields. Clicks on five of
 * those views go to the activity's single onClick method, which receives the clicked View. Each
 * clickable view is also kept in a private field of this binding, so unbind can detach its
 * listener after the activity's fields are nulled. unbind clears both sets, and a second call
 * throws.
 */
package com.bravivo.zhanglu.ui.amap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.bravivo.zhanglu.R;

public class MapChoosePointActivity_ViewBinding implements Unbinder {
  private MapChoosePointActivity target;

  /**
   * These views are kept here rather than read back from the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View btnZoomBigView;
  private View btnZoomSmallView;
  private View rlBottomContentView;
  private View tvOkView;
  private View imgBackView;

  @UiThread
  public MapChoosePointActivity_ViewBinding(MapChoosePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapChoosePointActivity_ViewBinding(final MapChoosePointActivity target, View source) {
    this.target = target;

    // The string argument only describes the field, for the exception raised when the view is
    // missing or has another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AutoCompleteTextView.class);
    View view;
    // Finding and casting are done as separate steps because the same untyped view also receives
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_zoom_big, "field 'btnZoomBig' and method 'onClick'");
    target.btnZoomBig = Utils.castView(view, R.id.btn_zoom_big, "field 'btnZoomBig'", ImageButton.class);
    btnZoomBigView = view;
    // Debounced listener, so rapid repeat clicks are dropped. All five listeners pass the clicked
    // view to onClick, which has to tell the sources apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_small, "field 'btnZoomSmall' and method 'onClick'");
    target.btnZoomSmall = Utils.castView(view, R.id.btn_zoom_small, "field 'btnZoomSmall'", ImageButton.class);
    btnZoomSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPilceAddress and llBottomContent get no click listener; they are only stored on the
    // activity.
    target.tvPilceAddress = Utils.findRequiredViewAsType(source, R.id.tv_pilce_address, "field 'tvPilceAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_content, "field 'rlBottomContent' and method 'onClick'");
    target.rlBottomContent = Utils.castView(view, R.id.rl_bottom_content, "field 'rlBottomContent'", RelativeLayout.class);
    rlBottomContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'llBottomContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapChoosePointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails at the check above.
    this.target = null;

    target.mapView = null;
    target.etKeyword = null;
    target.btnZoomBig = null;
    target.btnZoomSmall = null;
    target.tvPilceAddress = null;
    target.rlBottomContent = null;
    target.llBottomContent = null;
    target.tvOk = null;
    target.imgBack = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping it reachable.
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;
    rlBottomContentView.setOnClickListener(null);
    rlBottomContentView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
