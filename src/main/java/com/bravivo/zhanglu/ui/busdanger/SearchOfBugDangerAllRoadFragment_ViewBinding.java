/*
 * Binds the fragment's rvRoad, sideBar and tvDefault fields to the views with matching ids under a
 * root view, and later sets them back to null. The constructor fails through
 * findRequiredViewAsType when a view is absent or of the wrong type. unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.bravivo.zhanglu.R;

public class SearchOfBugDangerAllRoadFragment_ViewBinding implements Unbinder {
  private SearchOfBugDangerAllRoadFragment target;

  @UiThread
  public SearchOfBugDangerAllRoadFragment_ViewBinding(SearchOfBugDangerAllRoadFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the message names the field.
    target.rvRoad = Utils.findRequiredViewAsType(source, R.id.rv_road, "field 'rvRoad'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOfBugDangerAllRoadFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields so that a second unbind call is caught by the check
    // above.
    this.target = null;

    target.rvRoad = null;
    target.sideBar = null;
    target.tvDefault = null;
  }
}
