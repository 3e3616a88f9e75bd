/*
 * Binds SearchRoadTypeFragment's list, side bar and default text fields from a given root view,
 * then clears them again. The constructor looks up each required id with its expected type and
 * fails if one is missing. unbind nulls the fields and the stored target.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.bravivo.zhanglu.R;

public class SearchRoadTypeFragment_ViewBinding implements Unbinder {
  private SearchRoadTypeFragment target;

  @UiThread
  public SearchRoadTypeFragment_ViewBinding(SearchRoadTypeFragment target, View source) {
    this.target = target;

    target.rvRoad = Utils.findRequiredViewAsType(source, R.id.rv_road, "field 'rvRoad'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRoadTypeFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoad = null;
    target.sideBar = null;
    target.tvDefault = null;
  }
}
