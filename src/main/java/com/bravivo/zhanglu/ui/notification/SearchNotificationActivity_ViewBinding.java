/*
 * Binds SearchNotificationActivity's filter bar, result list, keyword field and empty-state
 * layout. Each keyword edit is forwarded to onTextChange, and taps on the date and type filters go
 * to a shared onClick. A text watcher is added to a list rather than replacing a single listener,
 * so the binding keeps the exact watcher instance and removes it in unbind(); nulling the field
 * alone would leave it attached to the EditText.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class SearchNotificationActivity_ViewBinding implements Unbinder {
  private SearchNotificationActivity target;

  private View etKeywordView;
  private View tvSearchDateView;
  private View tvSearchTypeView;
  /**
   * This is the same instance given to addTextChangedListener. Removal matches by instance, so a
   * new watcher here would not detach the old one.
   */
  private TextWatcher etKeywordTextWatcher;

  @UiThread
  public SearchNotificationActivity_ViewBinding(SearchNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNotificationActivity_ViewBinding(final SearchNotificationActivity target, View source) {
    this.target = target;

    target.layoutTypeTime = Utils.findRequiredViewAsType(source, R.id.layout_type_time, "field 'layoutTypeTime'", LinearLayout.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_keyword, "field 'etKeyword' and method 'onTextChange'");
    target.etKeyword = Utils.castView(view, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    etKeywordView = view;
    etKeywordTextWatcher = new TextWatcher() {
      // TextWatcher requires the before and after callbacks, but they do nothing here.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}
      // Only onTextChanged is forwarded, with the text, the start index, the count replaced and
      // the count added. For example, pasting 3 chars at index 5 over nothing arrives as (text, 5,
      // 0, 3).
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }
      @Override public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etKeywordTextWatcher);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    // The date and type filters call the same onClick, so the activity tells them apart by the
    // view it is given.
    view = Utils.findRequiredView(source, R.id.tv_search_date, "method 'onClick'");
    tvSearchDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_type, "method 'onClick'");
    tvSearchTypeView = view;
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
    SearchNotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTypeTime = null;
    target.recyclerSearch = null;
    target.etKeyword = null;
    target.emptyLayout = null;

    ((TextView) etKeywordView).removeTextChangedListener(etKeywordTextWatcher);
    // The watcher was removed just above, so dropping the reference now leaves no listener on the
    // field.
    etKeywordTextWatcher = null;
    etKeywordView = null;
    tvSearchDateView.setOnClickListener(null);
    tvSearchDateView = null;
    tvSearchTypeView.setOnClickListener(null);
    tvSearchTypeView = null;
  }
}
