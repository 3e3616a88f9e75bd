/*
 * Binds the construction event detail screen's views to the activity's fields and wires three
 * click handlers, then undoes both on unbind. The constructor looks up each required view by
 * resource id under the source view, casts it, and stores it on the activity. The three views with
 * click handlers are also kept in this class's own fields so that unbind can detach their
 * listeners. The base map activity's binding is set up first and cleared last, so it wraps this
 * class's bindings. unbind works once; a second call throws.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.DealPhotoItem;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class ConstructionEventDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  private ConstructionEventDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the camera-pile text view.
   */
  private View view2131820760;

  /**
   * Kept so that unbind can remove the click listener from the live image view.
   */
  private View view2131821176;

  /**
   * Kept so that unbind can remove the click listener from the zoom button, which has no field on
   * the activity.
   */
  private View view2131820759;

  @UiThread
  public ConstructionEventDetailActivity_ViewBinding(ConstructionEventDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstructionEventDetailActivity_ViewBinding(final ConstructionEventDetailActivity target,
      View source) {
    // The superclass binding runs first, so the base activity's fields are filled before this
    // class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvRoadType = Utils.findRequiredViewAsType(source, R.id.tv_road_type, "field 'tvRoadType'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The raw view is fetched first because it is needed twice: once cast for the field and once
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
    target.tvCameraPile = Utils.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
    view2131820760 = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick on the activity, which has to tell the views
        // apart by the view it is passed.
        target.onClick(p0);
      }
    });
    target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    target.rlCont = Utils.findRequiredViewAsType(source, R.id.rl_cont, "field 'rlCont'", RelativeLayout.class);
    target.dealPhotoItem = Utils.findRequiredViewAsType(source, R.id.dealPhotoItem, "field 'dealPhotoItem'", DealPhotoItem.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.vsLiveList = Utils.findRequiredViewAsType(source, R.id.vs_live_list, "field 'vsLiveList'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.img_live, "field 'imgLive' and method 'onClick'");
    target.imgLive = Utils.castView(view, R.id.img_live, "field 'imgLive'", ImageView.class);
    view2131821176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContinueTop = Utils.findRequiredViewAsType(source, R.id.tv_continue_top, "field 'tvContinueTop'", TextView.class);
    target.llConstruction = Utils.findRequiredViewAsType(source, R.id.ll_construction, "field 'llConstruction'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", FrameLayout.class);
    target.tvContinueBegin = Utils.findRequiredViewAsType(source, R.id.tv_continue_begin, "field 'tvContinueBegin'", TextView.class);
    target.tvPile = Utils.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // Only a listener is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_zoom, "method 'onClick'");
    view2131820759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConstructionEventDetailActivity target = this.target;
    // target is cleared first, so any second unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.tvEventType = null;
    target.tvLine = null;
    target.tvDirection = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvContinue = null;
    target.tvDepartment = null;
    target.tvRoadType = null;
    target.tvHeader = null;
    target.tvPhone = null;
    target.tvContent = null;
    target.tvCameraPile = null;
    target.rlPower = null;
    target.rlCont = null;
    target.dealPhotoItem = null;
    target.mRecyclerView = null;
    target.vsLiveList = null;
    target.imgLive = null;
    target.tvContinueTop = null;
    target.llConstruction = null;
    target.llHistory = null;
    target.rlPlayer = null;
    target.tvContinueBegin = null;
    target.tvPile = null;
    target.tvHistory = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    view2131820760.setOnClickListener(null);
    view2131820760 = null;
    view2131821176.setOnClickListener(null);
    view2131821176 = null;
    view2131820759.setOnClickListener(null);
    view2131820759 = null;

    // The superclass binding is cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
