/*
 * Connects the four views SearchTollEventActivity uses to its fields by id, and clears them again
 * in unbind. The single-argument constructor looks the views up in the activity's decor view. A
 * view that is missing or of the wrong type fails the binding, and a second unbind throws an
 * IllegalStateException.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class SearchTollEventActivity_ViewBinding implements Unbinder {
  private SearchTollEventActivity target;

  @UiThread
  public SearchTollEventActivity_ViewBinding(SearchTollEventActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTollEventActivity_ViewBinding(SearchTollEventActivity target, View source) {
    this.target = target;

    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.recyclerTollType = Utils.findRequiredViewAsType(source, R.id.recycler_toll_type, "field 'recyclerTollType'", RecyclerView.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTollEventActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.recyclerTollType = null;
    target.recyclerSearch = null;
    target.emptyLayout = null;
  }
}
