/*
 * Connects ServiceAreaDetailActivity's view fields and click handlers to its layout through Butter
 * Knife. The constructor looks up each required view in source, casts it to the field's type, and
 * attaches debouncing listeners that call clickMapZoom and doClickMonitoring. unbind reverses this
 * by nulling every field and detaching both listeners. The base binding is built first and
 * released last.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.BannerView;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class ServiceAreaDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * The activity being bound; unbind clears it, so a second unbind call fails.
   */
  private ServiceAreaDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View btnZoomView;
  private View btnMonitoringView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public ServiceAreaDetailActivity_ViewBinding(ServiceAreaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceAreaDetailActivity_ViewBinding(ServiceAreaDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with the quoted field description when the id is missing from
    // source.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    View view;
    // btn_zoom both fills btnZoom and gets a listener, so one lookup serves both, and the same
    // View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'clickMapZoom'");
    target.btnZoom = Utils.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    btnZoomView = view;
    // Debouncing drops rapid repeat clicks before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMapZoom();
      }
    });
    target.tvCameraPile = Utils.findRequiredViewAsType(source, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
    target.imgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvPile = Utils.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvServiceDevice = Utils.findRequiredViewAsType(source, R.id.tv_service_device, "field 'tvServiceDevice'", TextView.class);
    target.imgOilStation = Utils.findRequiredViewAsType(source, R.id.img_oil_station, "field 'imgOilStation'", ImageView.class);
    target.tvOilStation = Utils.findRequiredViewAsType(source, R.id.tv_oil_station, "field 'tvOilStation'", TextView.class);
    target.tvOilType = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'tvOilType'", TextView.class);
    target.tvOilDiesel = Utils.findRequiredViewAsType(source, R.id.tv_oil_diesel, "field 'tvOilDiesel'", TextView.class);
    target.tvParkBig = Utils.findRequiredViewAsType(source, R.id.tv_park_big, "field 'tvParkBig'", TextView.class);
    target.tvParkSmall = Utils.findRequiredViewAsType(source, R.id.tv_park_small, "field 'tvParkSmall'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvConvenienceShop = Utils.findRequiredViewAsType(source, R.id.tv_convenience_shop, "field 'tvConvenienceShop'", TextView.class);
    target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.tvRestaurant = Utils.findRequiredViewAsType(source, R.id.tv_restaurant, "field 'tvRestaurant'", TextView.class);
    target.tvStay = Utils.findRequiredViewAsType(source, R.id.tv_stay, "field 'tvStay'", TextView.class);
    target.tvMendCar = Utils.findRequiredViewAsType(source, R.id.tv_mend_car, "field 'tvMendCar'", TextView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    // btn_monitoring has no field in the activity; it is looked up only to attach
    // doClickMonitoring.
    view = Utils.findRequiredView(source, R.id.btn_monitoring, "method 'doClickMonitoring'");
    btnMonitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClickMonitoring();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceAreaDetailActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.btnZoom = null;
    target.tvCameraPile = null;
    target.imgMark = null;
    target.tvServiceName = null;
    target.tvPile = null;
    target.tvDirection = null;
    target.tvServiceDevice = null;
    target.imgOilStation = null;
    target.tvOilStation = null;
    target.tvOilType = null;
    target.tvOilDiesel = null;
    target.tvParkBig = null;
    target.tvParkSmall = null;
    target.tvCity = null;
    target.tvConvenienceShop = null;
    target.tvOrientation = null;
    target.tvDescription = null;
    target.banner = null;
    target.tvRestaurant = null;
    target.tvStay = null;
    target.tvMendCar = null;
    target.llPic = null;
    target.mLayout = null;

    // The listeners are removed so the views no longer reference the activity through them.
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    btnMonitoringView.setOnClickListener(null);
    btnMonitoringView = null;

    // The base binding is released last, the reverse of the construction order.
    super.unbind();
  }
}
