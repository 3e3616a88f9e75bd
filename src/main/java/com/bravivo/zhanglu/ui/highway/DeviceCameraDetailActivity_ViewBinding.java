/*
 * Binds the views of DeviceCameraDetailActivity into the activity's fields by id, and clears them
 * again on unbind. Every lookup is required, so an id that is missing or holds a view of another
 * type fails during construction, with the quoted field name in the message.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.bravivo.zhanglu.R;

public class DeviceCameraDetailActivity_ViewBinding implements Unbinder {
  private DeviceCameraDetailActivity target;

  @UiThread
  public DeviceCameraDetailActivity_ViewBinding(DeviceCameraDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCameraDetailActivity_ViewBinding(DeviceCameraDetailActivity target, View source) {
    this.target = target;

    target.recyclerCamera = Utils.findRequiredViewAsType(source, R.id.rv_camera_history, "field 'recyclerCamera'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The quoted name serves only as error text, so it differs from the actual field name without
    // effect.
    target.fl_play_view = Utils.findRequiredViewAsType(source, R.id.fl_play_view, "field 'flPlayView'", FrameLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", TextureMapView.class);
    target.btnZoom = Utils.findRequiredViewAsType(source, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    target.btnTraffic = Utils.findRequiredViewAsType(source, R.id.btn_traffic, "field 'btnTraffic'", ImageButton.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.tvUpCamera = Utils.findRequiredViewAsType(source, R.id.tv_up_camera, "field 'tvUpCamera'", TextView.class);
    target.tvDownCamera = Utils.findRequiredViewAsType(source, R.id.tv_down_camera, "field 'tvDownCamera'", TextView.class);
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rlMap'", RelativeLayout.class);
    target.tvPile = Utils.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
    target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    // Views are assigned in the order of the list. If one lookup fails, the fields after it are
    // left unset.
    target.img_mark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCameraDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.recyclerCamera = null;
    target.swipeRefresh = null;
    target.fl_play_view = null;
    target.mMapView = null;
    target.btnZoom = null;
    target.btnTraffic = null;
    target.imgVideo = null;
    target.tvUpCamera = null;
    target.tvDownCamera = null;
    target.rl_map = null;
    target.tvPile = null;
    target.tvRegionName = null;
    target.tvDirection = null;
    target.img_mark = null;
  }
}
