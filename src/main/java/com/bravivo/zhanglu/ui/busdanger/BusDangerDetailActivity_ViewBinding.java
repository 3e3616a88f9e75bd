/*
 * Connects BusDangerDetailActivity's view fields to the views in its layout by id. It also
 * attaches click listeners to the zoom button and the pile text, and both listeners forward to the
 * activity's onClick. The base class binds its own fields first and unbinds them last. unbind
 * clears every field and listener, and calling it a second time throws.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;

public class BusDangerDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private BusDangerDetailActivity target;

  /**
   * Both views are kept so that unbind can detach their listeners.
   */
  private View btnZoomView;
  private View tvCameraPileView;

  @UiThread
  public BusDangerDetailActivity_ViewBinding(BusDangerDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusDangerDetailActivity_ViewBinding(final BusDangerDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the view is missing or has the wrong type, and the
    // description string names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvBdCompany = Utils.findRequiredViewAsType(source, R.id.tv_bd_company, "field 'tvBdCompany'", TextView.class);
    target.tvBdContact = Utils.findRequiredViewAsType(source, R.id.tv_bd_contact, "field 'tvBdContact'", TextView.class);
    target.tvBdPhone = Utils.findRequiredViewAsType(source, R.id.tv_bd_phone, "field 'tvBdPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onClick'");
    target.btnZoom = Utils.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    btnZoomView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
    target.tvCameraPile = Utils.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
    tvCameraPileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLicenceCode = Utils.findRequiredViewAsType(source, R.id.tv_licence_code, "field 'tvLicenceCode'", TextView.class);
    target.tvAlarmType = Utils.findRequiredViewAsType(source, R.id.tv_alarm_type, "field 'tvAlarmType'", TextView.class);
  }

  @Override
  public void unbind() {
    BusDangerDetailActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCarType = null;
    target.tvBdCompany = null;
    target.tvBdContact = null;
    target.tvBdPhone = null;
    target.btnZoom = null;
    target.tvCameraPile = null;
    target.tvLicenceCode = null;
    target.tvAlarmType = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    tvCameraPileView.setOnClickListener(null);
    tvCameraPileView = null;

    // The base bindings are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
