/*
 * Connects a HighWayTypeActivity to its layout. The constructor finds each required id under a
 * root view, stores most views in the activity's fields and attaches click listeners. Each
 * listener calls either the shared onClick handler, which receives the clicked view, or one of
 * five no-argument control methods for the accident, construction, toll, service and other
 * buttons. Four buttons get a listener but no activity field. unbind undoes all of this once, then
 * hands over to BaseMapActivity_ViewBinding.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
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

public class HighWayTypeActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. Its null value is what makes a second unbind throw.
   */
  private HighWayTypeActivity target;

  /**
   * References kept so unbind can detach each listener after the activity's fields are cleared.
   * The last four have no matching activity field, so these are their only references here.
   */
  private View tvEventNumView;
  private View rlBottomContentView;
  private View ivBtnAccidentView;
  private View ivBtnConstructionView;
  private View ivBtnTollView;
  private View ivBtnServiceView;
  private View ivBtnOtherView;
  private View ivBtnShowView;
  private View tvCancelView;
  private View relativeSearchView;
  private View btnZoomBigView;
  private View btnZoomSmallView;
  private View btnRefreshView;
  private View ivBtnHideView;

  @UiThread
  public HighWayTypeActivity_ViewBinding(HighWayTypeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighWayTypeActivity_ViewBinding(final HighWayTypeActivity target, View source) {
    // The base binding runs first, so its views are in place before this class binds its own.
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view at id mapView must be the AMap SDK's TextureMapView. Any other class there makes
    // castView throw IllegalStateException naming field 'mapView'.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    View view = Utils.findRequiredView(source, R.id.tv_event_num, "field 'tvEventNum' and method 'onClick'");
    target.tvEventNum = Utils.castView(view, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
    tvEventNumView = view;
    // onClick is passed the clicked view. It therefore serves several views here: tvEventNum,
    // rlBottomContent, ivBtnShow, tvCancel, relativeSearch and the four method-only buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvEventPile = Utils.findRequiredViewAsType(source, R.id.tv_event_pile, "field 'tvEventPile'", TextView.class);
    target.tvEventRoad = Utils.findRequiredViewAsType(source, R.id.tv_event_road, "field 'tvEventRoad'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_content, "field 'rlBottomContent' and method 'onClick'");
    target.rlBottomContent = Utils.castView(view, R.id.rl_bottom_content, "field 'rlBottomContent'", RelativeLayout.class);
    rlBottomContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // The description names both the field and controlAccident, so the exception message on a
    // missing id covers both uses of the view.
    view = Utils.findRequiredView(source, R.id.iv_btn_accident, "field 'ivBtnAccident' and method 'controlAccident'");
    target.ivBtnAccident = Utils.castView(view, R.id.iv_btn_accident, "field 'ivBtnAccident'", ImageView.class);
    ivBtnAccidentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // controlAccident takes no argument, so the clicked view is not passed on. Each of the
        // five control buttons calls its own method instead of sharing onClick.
        target.controlAccident();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_construction, "field 'ivBtnConstruction' and method 'controlConstruction'");
    target.ivBtnConstruction = Utils.castView(view, R.id.iv_btn_construction, "field 'ivBtnConstruction'", ImageView.class);
    ivBtnConstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlConstruction();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_toll, "field 'ivBtnToll' and method 'controlToll'");
    target.ivBtnToll = Utils.castView(view, R.id.iv_btn_toll, "field 'ivBtnToll'", ImageView.class);
    ivBtnTollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlToll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_service, "field 'ivBtnService' and method 'controlService'");
    target.ivBtnService = Utils.castView(view, R.id.iv_btn_service, "field 'ivBtnService'", ImageView.class);
    ivBtnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_other, "field 'ivBtnOther' and method 'controlOther'");
    target.ivBtnOther = Utils.castView(view, R.id.iv_btn_other, "field 'ivBtnOther'", ImageView.class);
    ivBtnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlOther();
      }
    });
    target.layoutControl = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'layoutControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_show, "field 'ivBtnShow' and method 'onClick'");
    target.ivBtnShow = Utils.castView(view, R.id.iv_btn_show, "field 'ivBtnShow'", ImageView.class);
    ivBtnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    // line is stored as a plain View with no cast, so any view type at this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field tvSearch is bound to the id et_search and cast to TextView, so any TextView
    // subclass at that id passes the cast.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'tvSearch'", TextView.class);
    // The field relativeSearch is bound to the id layout_search; the field and id names differ
    // here, and the exception text uses the field name.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'relativeSearch' and method 'onClick'");
    target.relativeSearch = Utils.castView(view, R.id.layout_search, "field 'relativeSearch'", RelativeLayout.class);
    relativeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the description names just the method, and the view is kept only
    // in btnZoomBigView. The same holds for the small-zoom, refresh and hide buttons below.
    view = Utils.findRequiredView(source, R.id.btn_zoom_big, "method 'onClick'");
    btnZoomBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_small, "method 'onClick'");
    btnZoomSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_hide, "method 'onClick'");
    ivBtnHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HighWayTypeActivity target = this.target;
    // A second unbind finds target already null and throws, since the field is cleared before any
    // other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on the view tree, including the map view.
    // Anything in the activity that reads them after unbind gets null.
    target.mToolbar = null;
    target.mapView = null;
    target.tvEventNum = null;
    target.tvEventType = null;
    target.tvEventPile = null;
    target.tvEventRoad = null;
    target.tvDirection = null;
    target.rlBottomContent = null;
    target.emptyLayout = null;
    target.imgLogo = null;
    target.ivBtnAccident = null;
    target.ivBtnConstruction = null;
    target.ivBtnToll = null;
    target.ivBtnService = null;
    target.ivBtnOther = null;
    target.layoutControl = null;
    target.ivBtnShow = null;
    target.ivLevel = null;
    target.line = null;
    target.tvCancel = null;
    target.tvSearch = null;
    target.relativeSearch = null;

    // Each anonymous listener captured target, so removing it cuts the view's link back to the
    // activity. Views without an activity field are detached here in the same way.
    tvEventNumView.setOnClickListener(null);
    tvEventNumView = null;
    rlBottomContentView.setOnClickListener(null);
    rlBottomContentView = null;
    ivBtnAccidentView.setOnClickListener(null);
    ivBtnAccidentView = null;
    ivBtnConstructionView.setOnClickListener(null);
    ivBtnConstructionView = null;
    ivBtnTollView.setOnClickListener(null);
    ivBtnTollView = null;
    ivBtnServiceView.setOnClickListener(null);
    ivBtnServiceView = null;
    ivBtnOtherView.setOnClickListener(null);
    ivBtnOtherView = null;
    ivBtnShowView.setOnClickListener(null);
    ivBtnShowView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    relativeSearchView.setOnClickListener(null);
    relativeSearchView = null;
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    ivBtnHideView.setOnClickListener(null);
    ivBtnHideView = null;

    // The base binding is released last, the reverse of the constructor.
    super.unbind();
  }
}
