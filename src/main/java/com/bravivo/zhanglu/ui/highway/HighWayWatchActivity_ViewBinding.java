/*
 * Binds the views of HighWayWatchActivity's layout into the activity's fields and routes their
 * clicks to its handler methods, and unbind undoes all of it. The constructor lets the base map
 * binding run first, then looks up each view under the given root. Lookups that fill a field also
 * cast the view, and views that get a click listener are also kept in a private field of this
 * class. Most clicks go to target.onClick(View), while five image buttons call their own
 * no-argument methods. unbind clears the activity's fields and every stored listener before the
 * base unbind runs, and it may run only once.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class HighWayWatchActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, and that null is what makes a second unbind
   * call throw.
   */
  private HighWayWatchActivity target;

  /**
   * This field and the View fields after it keep each view that got a click listener, so unbind
   * can detach the listener later.
   */
  private View view2131821311;

  private View view2131820864;

  private View view2131821015;

  private View view2131821304;

  private View view2131821305;

  private View view2131821307;

  private View view2131821308;

  private View view2131821306;

  private View view2131821302;

  private View view2131820796;

  private View view2131820797;

  private View view2131821171;

  private View view2131821309;

  private View view2131821166;

  @UiThread
  public HighWayWatchActivity_ViewBinding(HighWayWatchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighWayWatchActivity_ViewBinding(final HighWayWatchActivity target, View source) {
    // The base binding runs first, before any field of this class is touched.
    super(target, source);

    this.target = target;

    // The mapView view is stored in the activity's BasicMap field. The quoted text only appears in
    // the error thrown when the view is missing or is not a TextureMapView.
    target.BasicMap = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    View view;
    // Lookup and cast are split because this view is needed twice: as the mTvEventNum field and as
    // the holder of a click listener. findRequiredView throws IllegalStateException with the
    // quoted description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_event_num, "field 'tvEventNum' and method 'onClick'");
    target.mTvEventNum = Utils.castView(view, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
    view2131821311 = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before they
    // reach doClick, so a fast double tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All views bound to onClick share this one handler, so target.onClick must tell them
        // apart from the View it receives.
        target.onClick(p0);
      }
    });
    target.mTvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.mTvEventPile = Utils.findRequiredViewAsType(source, R.id.tv_event_pile, "field 'tvEventPile'", TextView.class);
    target.mTvEventRoad = Utils.findRequiredViewAsType(source, R.id.tv_event_road, "field 'tvEventRoad'", TextView.class);
    target.mTvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131820864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.rl_bottom_content, "field 'rlBottomContent' and method 'onClick'");
    target.mRlBottomContent = Utils.castView(view, R.id.rl_bottom_content, "field 'rlBottomContent'", RelativeLayout.class);
    view2131821015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // From here on, the five category buttons each call their own no-argument method, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_btn_accident, "field 'ivBtnAccident' and method 'controlAccident'");
    target.mIvBtnAccident = Utils.castView(view, R.id.iv_btn_accident, "field 'ivBtnAccident'", ImageView.class);
    view2131821304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlAccident();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_construction, "field 'ivBtnConstruction' and method 'controlConstruction'");
    target.mIvBtnConstruction = Utils.castView(view, R.id.iv_btn_construction, "field 'ivBtnConstruction'", ImageView.class);
    view2131821305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlConstruction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_toll, "field 'ivBtnToll' and method 'controlToll'");
    target.mIvBtnToll = Utils.castView(view, R.id.iv_btn_toll, "field 'ivBtnToll'", ImageView.class);
    view2131821307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlToll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_service, "field 'ivBtnService' and method 'controlService'");
    target.mIvBtnService = Utils.castView(view, R.id.iv_btn_service, "field 'ivBtnService'", ImageView.class);
    view2131821308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_other, "field 'ivBtnOther' and method 'controlOther'");
    target.mIvBtnOther = Utils.castView(view, R.id.iv_btn_other, "field 'ivBtnOther'", ImageView.class);
    view2131821306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlOther();
      }
    });
    target.mLayoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_show, "field 'ivBtnShow' and method 'onClick'");
    target.mIvBtnShows = Utils.castView(view, R.id.iv_btn_show, "field 'ivBtnShow'", ImageView.class);
    view2131821302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    // This view and the four after it are looked up only to receive clicks. No field on the
    // activity holds them, so only this class's private fields keep them for unbind.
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
    view = Utils.findRequiredView(source, R.id.iv_btn_hide, "method 'onClick'");
    view2131821309 = view;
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

  /**
   * Reverses the constructor: releases the target, nulls its bound fields, detaches each click
   * listener and nulls the stored view, then lets the base class clear its own bindings.
   */
  @Override
  public void unbind() {
    HighWayWatchActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BasicMap = null;
    target.mTvEventNum = null;
    target.mTvEventType = null;
    target.mTvEventPile = null;
    target.mTvEventRoad = null;
    target.mTvDirection = null;
    target.mTvCancel = null;
    target.mViewLine = null;
    target.mRlBottomContent = null;
    target.mEmptyLayout = null;
    target.mImgLogo = null;
    target.mIvBtnAccident = null;
    target.mIvBtnConstruction = null;
    target.mIvBtnToll = null;
    target.mIvBtnService = null;
    target.mIvBtnOther = null;
    target.mLayoutControl = null;
    target.mIvBtnShows = null;
    target.mIvLevel = null;

    // Each anonymous listener captures target, so leaving the listeners set would keep the
    // activity reachable from its views.
    view2131821311.setOnClickListener(null);
    view2131821311 = null;
    view2131820864.setOnClickListener(null);
    view2131820864 = null;
    view2131821015.setOnClickListener(null);
    view2131821015 = null;
    view2131821304.setOnClickListener(null);
    view2131821304 = null;
    view2131821305.setOnClickListener(null);
    view2131821305 = null;
    view2131821307.setOnClickListener(null);
    view2131821307 = null;
    view2131821308.setOnClickListener(null);
    view2131821308 = null;
    view2131821306.setOnClickListener(null);
    view2131821306 = null;
    view2131821302.setOnClickListener(null);
    view2131821302 = null;
    view2131820796.setOnClickListener(null);
    view2131820796 = null;
    view2131820797.setOnClickListener(null);
    view2131820797 = null;
    view2131821171.setOnClickListener(null);
    view2131821171 = null;
    view2131821309.setOnClickListener(null);
    view2131821309 = null;
    view2131821166.setOnClickListener(null);
    view2131821166 = null;

    // Runs last, after this class's fields are cleared, so teardown happens in the reverse order
    // of the constructor.
    super.unbind();
  }
}
