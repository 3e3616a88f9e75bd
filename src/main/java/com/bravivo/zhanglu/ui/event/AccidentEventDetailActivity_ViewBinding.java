/*
 * Binds AccidentEventDetailActivity's list, pager and tabs, the event's text fields, two view
 * stubs, the player and scroll containers and the empty layout, and routes four clickable views to
 * its onClick. super(target, source) sets up the base map binding first, and super.unbind()
 * releases it last. unbind() first nulls every activity field, then detaches the four listeners,
 * and throws if called a second time.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;

public class AccidentEventDetailActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(); a null value marks the binding as cleared.
   */
  private AccidentEventDetailActivity target;

  /**
   * Only unbind() reads these; btnZoom has no activity field, so this is the binding's sole
   * reference to it.
   */
  private View tvCameraPileView;
  private View tvEventLevelMoreView;
  private View imgLiveView;
  private View btnZoomView;

  @UiThread
  public AccidentEventDetailActivity_ViewBinding(AccidentEventDetailActivity target) {
    // Searches from the window's decor view, so every id below must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccidentEventDetailActivity_ViewBinding(final AccidentEventDetailActivity target, View source) {
    // Runs before the lookups below, so the base map views are bound before this binding's own.
    super(target, source);

    this.target = target;

    // Each required lookup throws when an id is absent or its view is of another class, so the
    // layout must hold all twenty-seven ids bound here: twenty-six fields plus the zoom button.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.pagerEvent = Utils.findRequiredViewAsType(source, R.id.pager_event, "field 'pagerEvent'", ViewPager.class);
    target.tabEvent = Utils.findRequiredViewAsType(source, R.id.tab_event, "field 'tabEvent'", SlidingTabLayout.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvRoadName = Utils.findRequiredViewAsType(source, R.id.tv_road_name, "field 'tvRoadName'", TextView.class);
    View view;
    // Found once as a plain View and then cast, so the field and the listener's view are the same
    // object.
    view = Utils.findRequiredView(source, R.id.tv_camera_pile, "field 'tvCameraPile' and method 'onClick'");
    target.tvCameraPile = Utils.castView(view, R.id.tv_camera_pile, "field 'tvCameraPile'", TextView.class);
    tvCameraPileView = view;
    // Each of the four listeners passes the clicked view to the one onClick, which must tell
    // camera pile, level details, live image and zoom apart from it; debouncing drops taps that
    // come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEventLevel = Utils.findRequiredViewAsType(source, R.id.tv_event_level, "field 'tvEventLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_event_level_more, "field 'tvEventLevelMore' and method 'onClick'");
    target.tvEventLevelMore = Utils.castView(view, R.id.tv_event_level_more, "field 'tvEventLevelMore'", TextView.class);
    tvEventLevelMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEventLevelType = Utils.findRequiredViewAsType(source, R.id.tv_event_level_type, "field 'tvEventLevelType'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
    target.tvContinueTop = Utils.findRequiredViewAsType(source, R.id.tv_continue_top, "field 'tvContinueTop'", TextView.class);
    // Bound as a ViewStub; once the stub is inflated it leaves the hierarchy, and this field still
    // points at the stub, not at the inflated layout.
    target.vsEventLevelDetail = Utils.findRequiredViewAsType(source, R.id.vs_event_level_detail, "field 'vsEventLevelDetail'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.img_live, "field 'imgLive' and method 'onClick'");
    target.imgLive = Utils.castView(view, R.id.img_live, "field 'imgLive'", ImageView.class);
    imgLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vsLiveList = Utils.findRequiredViewAsType(source, R.id.vs_live_list, "field 'vsLiveList'", ViewStub.class);
    // The cast requires the rl_player view to be a FrameLayout or a subclass of it.
    target.rlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rlPlayer'", FrameLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llAccident = Utils.findRequiredViewAsType(source, R.id.ll_accident, "field 'llAccident'", LinearLayout.class);
    target.nsAccident = Utils.findRequiredViewAsType(source, R.id.ns_accident, "field 'nsAccident'", JudgeNestedScrollView.class);
    target.tvNewAccident = Utils.findRequiredViewAsType(source, R.id.tv_new_accident, "field 'tvNewAccident'", TextView.class);
    target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    // The zoom button is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_zoom, "method 'onClick'");
    btnZoomView = view;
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
    AccidentEventDetailActivity target = this.target;
    // A repeated unbind() arrives here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.pagerEvent = null;
    target.tabEvent = null;
    target.tvDirection = null;
    target.tvEventType = null;
    target.tvNumber = null;
    target.tvLine = null;
    target.tvWeather = null;
    target.tvRoadName = null;
    target.tvCameraPile = null;
    target.tvEventLevel = null;
    target.tvEventLevelMore = null;
    target.tvEventLevelType = null;
    target.tvBeginTime = null;
    target.tvContinueTime = null;
    target.tvContinueTop = null;
    target.vsEventLevelDetail = null;
    target.imgLive = null;
    target.vsLiveList = null;
    target.rlPlayer = null;
    target.llRoot = null;
    target.llAccident = null;
    target.nsAccident = null;
    target.tvNewAccident = null;
    target.rlPower = null;
    target.emptyLayout = null;

    // The listeners are removed after the fields are nulled; each one captured the activity as
    // target, so leaving them would keep it reachable from the views.
    tvCameraPileView.setOnClickListener(null);
    tvCameraPileView = null;
    tvEventLevelMoreView.setOnClickListener(null);
    tvEventLevelMoreView = null;
    imgLiveView.setOnClickListener(null);
    imgLiveView = null;
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;

    // Clears the base map binding last, reversing the order of construction.
    super.unbind();
  }
}
