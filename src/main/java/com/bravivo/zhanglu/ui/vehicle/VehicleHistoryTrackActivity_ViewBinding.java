/*
 * Butter Knife view binding for the history track screen. The constructor finds four required
 * buttons in the layout, stores them in the activity's fields, and attaches click listeners that
 * call startMove or onViewClicked. Each bound view is also kept in a field here, so unbind can
 * detach its listener, clear the activity fields, and then let the base class unbind its own
 * views.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;

public class VehicleHistoryTrackActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private VehicleHistoryTrackActivity target;

  /**
   * Kept so unbind can remove the start button's listener; the next three fields do the same for
   * their buttons.
   */
  private View view2131821151;

  private View view2131821152;

  private View view2131820796;

  private View view2131820797;

  @UiThread
  public VehicleHistoryTrackActivity_ViewBinding(VehicleHistoryTrackActivity target) {
    // Binding from an activity searches for the views under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleHistoryTrackActivity_ViewBinding(final VehicleHistoryTrackActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.img_start, "field 'imgStart' and method 'startMove'");
    target.imgStart = Utils.castView(view, R.id.img_start, "field 'imgStart'", ImageButton.class);
    view2131821151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMove();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_speed, "field 'tvSpeed' and method 'onViewClicked'");
    target.tvSpeed = Utils.castView(view, R.id.img_speed, "field 'tvSpeed'", ImageButton.class);
    view2131821152 = view;
    // The speed button and both zoom buttons share onViewClicked, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_big, "field 'btnZoomBig' and method 'onViewClicked'");
    target.btnZoomBig = Utils.castView(view, R.id.btn_zoom_big, "field 'btnZoomBig'", ImageButton.class);
    view2131820796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_small, "field 'btnZoomSmall' and method 'onViewClicked'");
    target.btnZoomSmall = Utils.castView(view, R.id.btn_zoom_small, "field 'btnZoomSmall'", ImageButton.class);
    view2131820797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleHistoryTrackActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStart = null;
    target.tvSpeed = null;
    target.btnZoomBig = null;
    target.btnZoomSmall = null;

    view2131821151.setOnClickListener(null);
    view2131821151 = null;
    view2131821152.setOnClickListener(null);
    view2131821152 = null;
    view2131820796.setOnClickListener(null);
    view2131820796 = null;
    view2131820797.setOnClickListener(null);
    view2131820797 = null;

    // Base bindings are cleared after this class's own, which reverses the constructor's order.
    super.unbind();
  }
}
