/*
 * Connects a HighWayEventStatisticActivity to the views of its layout. The constructor finds each
 * required id under a root view, casts it and stores it in the activity's fields. Fourteen of
 * those views also get a click listener that calls the activity's single onViewClicked handler.
 * unbind reverses this: it nulls the activity's fields, detaches every listener it attached, and
 * then lets BaseMapActivity_ViewBinding release its own bindings. Binding must run on the UI
 * thread after the layout is in place, and unbind may succeed only once per instance.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class HighWayEventStatisticActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * The activity whose fields are filled. It stays non-null from construction until unbind, and
   * its null value is what marks the bindings as already cleared.
   */
  private HighWayEventStatisticActivity target;

  /**
   * Click-bound views are held here as well as on the activity. unbind nulls the activity's fields
   * first and still needs these references to remove the listeners.
   */
  private View btnZoomView;
  private View relativeCollectView;
  private View tvDetailView;
  private View tvTimeView;
  private View tvStatisticTypeView;
  private View tvAccidentEventView;
  private View tvConstructionEventView;
  private View tvOtherEventView;
  private View tvFlowView;
  private View tvTimeFlowView;
  private View tvStatisticTypeFlowView;
  private View tvStatisticAccidentView;
  private View tvStatisticFlowView;
  private View tvStatisticTollView;

  @UiThread
  public HighWayEventStatisticActivity_ViewBinding(HighWayEventStatisticActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The activity's layout must therefore already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below; passing a narrower view than the decor view
   * limits lookups to that subtree.
   */
  @UiThread
  public HighWayEventStatisticActivity_ViewBinding(final HighWayEventStatisticActivity target,
      View source) {
    // The base binding runs first, so its own views are bound before the ones below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException carrying the quoted description if the
    // id is absent or the view is not an ImageButton. A layout change therefore fails here rather
    // than as a later NullPointerException.
    target.btnTraffic = Utils.findRequiredViewAsType(source, R.id.btn_traffic, "field 'btnTraffic'", ImageButton.class);
    // For a view that is both a field and a click target, the lookup and the cast are split. The
    // raw View stays in the local variable so the same reference can be saved in btnZoomView and
    // given a listener.
    View view = Utils.findRequiredView(source, R.id.btn_zoom, "field 'btnZoom' and method 'onViewClicked'");
    target.btnZoom = Utils.castView(view, R.id.btn_zoom, "field 'btnZoom'", ImageButton.class);
    btnZoomView = view;
    // DebouncingOnClickListener drops a click that follows another bound click too closely.
    // doClick then forwards the clicked view, so the one onViewClicked method receives clicks from
    // every click-bound view here, each passing itself as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHighWay = Utils.findRequiredViewAsType(source, R.id.img_high_way, "field 'imgHighWay'", ImageView.class);
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    // The local view is reused for each click-bound view. Its previous value is already saved in
    // the matching holder field, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.relative_collect, "field 'relativeCollect' and method 'onViewClicked'");
    target.relativeCollect = Utils.castView(view, R.id.relative_collect, "field 'relativeCollect'", RelativeLayout.class);
    relativeCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTollCount = Utils.findRequiredViewAsType(source, R.id.tv_toll_count, "field 'tvTollCount'", TextView.class);
    // Bound by the id textView as it stands; this view gets no listener and no holder field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'tvServiceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic_type, "field 'tvStatisticType' and method 'onViewClicked'");
    target.tvStatisticType = Utils.castView(view, R.id.tv_statistic_type, "field 'tvStatisticType'", TextView.class);
    tvStatisticTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at this id must be the project's EmptyLayout widget or a subclass of it, or
    // castView throws with the field named in the message.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_accident_event, "field 'tvAccidentEvent' and method 'onViewClicked'");
    target.tvAccidentEvent = Utils.castView(view, R.id.tv_accident_event, "field 'tvAccidentEvent'", TextView.class);
    tvAccidentEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_construction_event, "field 'tvConstructionEvent' and method 'onViewClicked'");
    target.tvConstructionEvent = Utils.castView(view, R.id.tv_construction_event, "field 'tvConstructionEvent'", TextView.class);
    tvConstructionEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_event, "field 'tvOtherEvent' and method 'onViewClicked'");
    target.tvOtherEvent = Utils.castView(view, R.id.tv_other_event, "field 'tvOtherEvent'", TextView.class);
    tvOtherEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container views such as relativeEventMain are bound as fields only. They have no click
    // handling and no entry among the holder fields, so unbind only nulls them.
    target.relativeEventMain = Utils.findRequiredViewAsType(source, R.id.relative_event_main, "field 'relativeEventMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_flow, "field 'tvFlow' and method 'onViewClicked'");
    target.tvFlow = Utils.castView(view, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    tvFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_flow, "field 'tvTimeFlow' and method 'onViewClicked'");
    target.tvTimeFlow = Utils.castView(view, R.id.tv_time_flow, "field 'tvTimeFlow'", TextView.class);
    tvTimeFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic_type_flow, "field 'tvStatisticTypeFlow' and method 'onViewClicked'");
    target.tvStatisticTypeFlow = Utils.castView(view, R.id.tv_statistic_type_flow, "field 'tvStatisticTypeFlow'", TextView.class);
    tvStatisticTypeFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic_accident, "field 'tvStatisticAccident' and method 'onViewClicked'");
    target.tvStatisticAccident = Utils.castView(view, R.id.tv_statistic_accident, "field 'tvStatisticAccident'", TextView.class);
    tvStatisticAccidentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic_flow, "field 'tvStatisticFlow' and method 'onViewClicked'");
    target.tvStatisticFlow = Utils.castView(view, R.id.tv_statistic_flow, "field 'tvStatisticFlow'", TextView.class);
    tvStatisticFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistic_toll, "field 'tvStatisticToll' and method 'onViewClicked'");
    target.tvStatisticToll = Utils.castView(view, R.id.tv_statistic_toll, "field 'tvStatisticToll'", TextView.class);
    tvStatisticTollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every lookup here, a missing relative_main_data id throws out of the constructor, so
    // the activity never gets a partly bound state it could use through this object.
    target.relativeMainData = Utils.findRequiredViewAsType(source, R.id.relative_main_data, "field 'relativeMainData'", RelativeLayout.class);
    target.relativeMainData2 = Utils.findRequiredViewAsType(source, R.id.relative_main_data2, "field 'relativeMainData2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // reach the activity.
    HighWayEventStatisticActivity target = this.target;
    // A second call finds target already null and throws. Because the field is cleared before any
    // other step, a repeat call is rejected even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree. Code in the
    // activity that reads these fields after unbind gets null.
    target.btnTraffic = null;
    target.btnZoom = null;
    target.imgHighWay = null;
    target.tvEventType = null;
    target.tvMileage = null;
    target.imgCollect = null;
    target.relativeCollect = null;
    target.tvTollCount = null;
    target.textView = null;
    target.tvServiceCount = null;
    target.tvDetail = null;
    target.tvTime = null;
    target.tvStatisticType = null;
    target.emptyLayout = null;
    target.tvAccidentEvent = null;
    target.tvConstructionEvent = null;
    target.tvOtherEvent = null;
    target.relativeEventMain = null;
    target.tvFlow = null;
    target.tvTimeFlow = null;
    target.tvStatisticTypeFlow = null;
    target.tvStatisticAccident = null;
    target.tvStatisticFlow = null;
    target.tvStatisticToll = null;
    target.relativeMainData = null;
    target.relativeMainData2 = null;

    // Each anonymous listener captured target. Detaching it removes the view's link back to the
    // activity, and nulling the holder field then releases the view from this object.
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    relativeCollectView.setOnClickListener(null);
    relativeCollectView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvStatisticTypeView.setOnClickListener(null);
    tvStatisticTypeView = null;
    tvAccidentEventView.setOnClickListener(null);
    tvAccidentEventView = null;
    tvConstructionEventView.setOnClickListener(null);
    tvConstructionEventView = null;
    tvOtherEventView.setOnClickListener(null);
    tvOtherEventView = null;
    tvFlowView.setOnClickListener(null);
    tvFlowView = null;
    tvTimeFlowView.setOnClickListener(null);
    tvTimeFlowView = null;
    tvStatisticTypeFlowView.setOnClickListener(null);
    tvStatisticTypeFlowView = null;
    tvStatisticAccidentView.setOnClickListener(null);
    tvStatisticAccidentView = null;
    tvStatisticFlowView.setOnClickListener(null);
    tvStatisticFlowView = null;
    tvStatisticTollView.setOnClickListener(null);
    tvStatisticTollView = null;

    // The base binding is released last, the reverse of the constructor, where it bound first.
    super.unbind();
  }
}
