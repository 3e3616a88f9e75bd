/*
 * Binds the toll-keyword search screen's EmptyLayout and RecyclerView into the activity's fields
 * and clears them again in unbind(); no click handlers are set.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class SearchTollKeywordActivity_ViewBinding implements Unbinder {
  private SearchTollKeywordActivity target;

  @UiThread
  public SearchTollKeywordActivity_ViewBinding(SearchTollKeywordActivity target) {
    // Resolves views from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTollKeywordActivity_ViewBinding(final SearchTollKeywordActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerCommon = Utils.findRequiredViewAsType(source, R.id.recycler_common, "field 'recyclerCommon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTollKeywordActivity target = this.target;
    // The null check allows one unbind() per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.recyclerCommon = null;
  }
}
