/*
 * Binds a CarControlActivity's views with Butter Knife, on top of the views bound by
 * BaseMapActivity_ViewBinding. Twenty-two activity fields are filled from the layout. Ten of them
 * are clickable views whose clicks all go to the activity's single onClick(View), which has to
 * tell them apart by the view's id. The clickable views are also kept here so that unbind can
 * detach their listeners. Unbind clears the activity fields, then detaches the listeners, then
 * lets the base binding release its own views.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class CarControlActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Typed reference used only by this class; unbind sets it to null to mark the binding released.
   */
  private CarControlActivity target;

  /**
   * These are kept only so unbind can remove the click listeners; each is the same View object
   * stored in the matching activity field.
   */
  private View btnCarYhView;
  private View btnCarJyView;
  private View btnCarLzView;
  private View btnCarXzView;
  private View btnCarRefreshView;
  private View btnCarRecordView;
  private View btnCarSearchView;
  private View btnZoomBigView;
  private View btnZoomSmallView;
  private View layoutBottomContainerView;

  @UiThread
  public CarControlActivity_ViewBinding(CarControlActivity target) {
    // Looks up each id anywhere under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarControlActivity_ViewBinding(final CarControlActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type, so the layout and the field types must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flPower = Utils.findRequiredViewAsType(source, R.id.fl_power, "field 'flPower'", FrameLayout.class);
    // Clickable views are found and cast in two steps so that the uncast View can also be stored
    // for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.btn_car_yh, "field 'btnCarYh' and method 'onClick'");
    target.btnCarYh = Utils.castView(view, R.id.btn_car_yh, "field 'btnCarYh'", ImageView.class);
    btnCarYhView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, and doClick
    // passes the clicked view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_jy, "field 'btnCarJy' and method 'onClick'");
    target.btnCarJy = Utils.castView(view, R.id.btn_car_jy, "field 'btnCarJy'", ImageView.class);
    btnCarJyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_lz, "field 'btnCarLz' and method 'onClick'");
    target.btnCarLz = Utils.castView(view, R.id.btn_car_lz, "field 'btnCarLz'", ImageView.class);
    btnCarLzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_xz, "field 'btnCarXz' and method 'onClick'");
    target.btnCarXz = Utils.castView(view, R.id.btn_car_xz, "field 'btnCarXz'", ImageView.class);
    btnCarXzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_car_refresh, "field 'btnCarRefresh' and method 'onClick'");
    target.btnCarRefresh = Utils.castView(view, R.id.btn_car_refresh, "field 'btnCarRefresh'", ImageButton.class);
    btnCarRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_record, "field 'btnCarRecord' and method 'onClick'");
    target.btnCarRecord = Utils.castView(view, R.id.btn_car_record, "field 'btnCarRecord'", ImageButton.class);
    btnCarRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_search, "field 'btnCarSearch' and method 'onClick'");
    target.btnCarSearch = Utils.castView(view, R.id.btn_car_search, "field 'btnCarSearch'", ImageButton.class);
    btnCarSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBelow = Utils.findRequiredViewAsType(source, R.id.layout_below, "field 'layoutBelow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_zoom_big, "field 'btnZoomBig' and method 'onClick'");
    target.btnZoomBig = Utils.castView(view, R.id.btn_zoom_big, "field 'btnZoomBig'", ImageButton.class);
    btnZoomBigView = view;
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
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    // The bottom container is both a layout and a click target, so a tap on it that no child
    // consumes reaches onClick with the container's id.
    view = Utils.findRequiredView(source, R.id.layout_bottom_container, "field 'layoutBottomContainer' and method 'onClick'");
    target.layoutBottomContainer = Utils.castView(view, R.id.layout_bottom_container, "field 'layoutBottomContainer'", RelativeLayout.class);
    layoutBottomContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.layout_event, "field 'layoutEvent'", LinearLayout.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarDirection = Utils.findRequiredViewAsType(source, R.id.tv_car_direction, "field 'tvCarDirection'", TextView.class);
    target.imgCarLogo = Utils.findRequiredViewAsType(source, R.id.img_car_logo, "field 'imgCarLogo'", ImageView.class);
    // The mEmptyLayout field is bound to the emptyLayout id.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    CarControlActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity sees null.
    target.toolbar = null;
    target.flPower = null;
    target.btnCarYh = null;
    target.btnCarJy = null;
    target.btnCarLz = null;
    target.btnCarXz = null;
    target.layoutLeft = null;
    target.btnCarRefresh = null;
    target.btnCarRecord = null;
    target.btnCarSearch = null;
    target.layoutBelow = null;
    target.btnZoomBig = null;
    target.btnZoomSmall = null;
    target.tvSpeed = null;
    target.layoutBottomContainer = null;
    target.layoutEvent = null;
    target.tvPower = null;
    target.tvCarNumber = null;
    target.tvCarType = null;
    target.tvCarDirection = null;
    target.imgCarLogo = null;
    target.mEmptyLayout = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that captures the activity.
    btnCarYhView.setOnClickListener(null);
    btnCarYhView = null;
    btnCarJyView.setOnClickListener(null);
    btnCarJyView = null;
    btnCarLzView.setOnClickListener(null);
    btnCarLzView = null;
    btnCarXzView.setOnClickListener(null);
    btnCarXzView = null;
    btnCarRefreshView.setOnClickListener(null);
    btnCarRefreshView = null;
    btnCarRecordView.setOnClickListener(null);
    btnCarRecordView = null;
    btnCarSearchView.setOnClickListener(null);
    btnCarSearchView = null;
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;
    layoutBottomContainerView.setOnClickListener(null);
    layoutBottomContainerView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
