/*
 * Binds BusDangerActivity's text fields, refresh button, toolbar and empty layout to views found
 * by id under a root, and routes four clickable views to the activity's onClick. The super
 * constructor binds the base map binding's views first, and super.unbind() releases them last, so
 * the base state lasts for this binding's whole life. unbind() must be called only once; a second
 * call throws.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.bravivo.zhanglu.base.BaseMapActivity_ViewBinding;

public class BusDangerActivity_ViewBinding extends BaseMapActivity_ViewBinding {
  /**
   * Set in the constructor and cleared to null by unbind(), which is how a repeated unbind() is
   * detected.
   */
  private BusDangerActivity target;

  /**
   * Kept only so unbind() can detach their click listeners; the two zoom views and the search view
   * have no field in the activity.
   */
  private View btnRefreshView;
  private View btnZoomBigView;
  private View btnZoomSmallView;
  private View layoutSearchView;

  @UiThread
  public BusDangerActivity_ViewBinding(BusDangerActivity target) {
    // The window's decor view is the root, so ids are looked up across the whole window, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusDangerActivity_ViewBinding(final BusDangerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so a layout missing
    // any of these ids fails when the binding is built rather than later.
    target.tvZxhc = Utils.findRequiredViewAsType(source, R.id.tv_zxhc, "field 'tvZxhc'", TextView.class);
    target.tvLybc = Utils.findRequiredViewAsType(source, R.id.tv_lybc, "field 'tvLybc'", TextView.class);
    target.tvZxbc = Utils.findRequiredViewAsType(source, R.id.tv_zxbc, "field 'tvZxbc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageButton.class);
    btnRefreshView = view;
    // All four listeners hand the clicked view to the same onClick, which must tell the buttons
    // apart from that view; the debouncing base class drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWhpc = Utils.findRequiredViewAsType(source, R.id.tv_whpc, "field 'tvWhpc'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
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
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onClick'");
    layoutSearchView = view;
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
    BusDangerActivity target = this.target;
    // A second unbind() finds target already null and throws here instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZxhc = null;
    target.tvLybc = null;
    target.tvZxbc = null;
    target.btnRefresh = null;
    target.tvWhpc = null;
    target.toolbar = null;
    target.emptyLayout = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // views that outlive it no longer reach it.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnZoomBigView.setOnClickListener(null);
    btnZoomBigView = null;
    btnZoomSmallView.setOnClickListener(null);
    btnZoomSmallView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;

    // The base binding is released after this one's own fields, reversing the order of
    // construction.
    super.unbind();
  }
}
