/*
 * Connects BusDangerOfRoadActivity's annotated fields to views found under a root view. Clicks on
 * five of those views are sent to the activity's onClick(View), behind debouncing listeners. The
 * constructor must run before the activity touches those fields. unbind undoes every field
 * assignment and listener in turn, then calls the base class's unbind.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;

public class BusDangerOfRoadActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * This holds the activity until unbind runs; a null value means the bindings were already
   * cleared.
   */
  private BusDangerOfRoadActivity target;

  /**
   * The clickable views are kept in fields so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131820864;
  private View view2131820796;
  private View view2131820797;
  private View view2131821171;
  private View view2131821166;

  @UiThread
  public BusDangerOfRoadActivity_ViewBinding(BusDangerOfRoadActivity target) {
    // The one-argument form uses the window's decor view as the root, so lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusDangerOfRoadActivity_ViewBinding(final BusDangerOfRoadActivity target, View source) {
    // The base class binds its own views first, before this class assigns the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required and throws if the view is missing. The description string names the
    // field in the error message.
    target.tvWhpc = Utils.findRequiredViewAsType(source, R.id.tv_whpc, "field 'tvWhpc'", TextView.class);
    target.tvZxhc = Utils.findRequiredViewAsType(source, R.id.tv_zxhc, "field 'tvZxhc'", TextView.class);
    target.tvLybc = Utils.findRequiredViewAsType(source, R.id.tv_lybc, "field 'tvLybc'", TextView.class);
    target.tvZxbc = Utils.findRequiredViewAsType(source, R.id.tv_zxbc, "field 'tvZxbc'", TextView.class);
    target.imgCarLogo = Utils.findRequiredViewAsType(source, R.id.img_car_logo, "field 'imgCarLogo'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.rlBottomContent = Utils.findRequiredViewAsType(source, R.id.rl_bottom_content, "field 'rlBottomContent'", RelativeLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarDirection = Utils.findRequiredViewAsType(source, R.id.tv_car_direction, "field 'tvCarDirection'", TextView.class);
    target.tvCarSpeed = Utils.findRequiredViewAsType(source, R.id.tv_car_speed, "field 'tvCarSpeed'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // tv_cancel is both a field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131820864 = view;
    // A debouncing listener ignores a second click that arrives in quick succession. This keeps a
    // double tap from, for example, opening two search screens or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The et_search view is bound as a plain TextView, which is the type the field declares.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_zoom_big, "method 'onClick'");
    view2131820796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_small, "method 'onClick'");
    view2131820797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    view2131821171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClick'");
    view2131821166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusDangerOfRoadActivity target = this.target;
    // A second unbind fails fast instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding onto views after unbinding.
    target.tvWhpc = null;
    target.tvZxhc = null;
    target.tvLybc = null;
    target.tvZxbc = null;
    target.imgCarLogo = null;
    target.tvCarType = null;
    target.rlBottomContent = null;
    target.tvCarNumber = null;
    target.tvCarDirection = null;
    target.tvCarSpeed = null;
    target.line = null;
    target.tvCancel = null;
    target.tvSearch = null;

    // Each listener is removed before its view reference is dropped, so none of the views still
    // calls into the activity.
    view2131820864.setOnClickListener(null);
    view2131820864 = null;
    view2131820796.setOnClickListener(null);
    view2131820796 = null;
    view2131820797.setOnClickListener(null);
    view2131820797 = null;
    view2131821171.setOnClickListener(null);
    view2131821171 = null;
    view2131821166.setOnClickListener(null);
    view2131821166 = null;

    // The base class unbinds last, mirroring the constructor, which bound the base views first.
    super.unbind();
  }
}
