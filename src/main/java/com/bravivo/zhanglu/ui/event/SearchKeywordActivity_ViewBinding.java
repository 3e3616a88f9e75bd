/*
 * Binds the views of a SearchKeywordActivity to its fields and wires its click handlers, then
 * undoes both. The constructor looks up each required view in the given root view, casts it and
 * stores it on the activity. For each clickable view it also keeps a private reference and
 * attaches a debouncing listener that forwards the click to an activity method. unbind clears the
 * activity's fields and detaches every listener set here; a second call throws.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class SearchKeywordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private SearchKeywordActivity target;

  /**
   * The six view fields hold every view that got a listener, so unbind can detach them. For
   * tv_search_other, tv_type_construction and tv_type_accident this is the only reference, because
   * the activity has no field for them.
   */
  private View view2131821083;

  private View view2131821084;

  private View view2131821086;

  private View view2131821085;

  private View view2131821080;

  private View view2131821081;

  @UiThread
  public SearchKeywordActivity_ViewBinding(SearchKeywordActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchKeywordActivity_ViewBinding(final SearchKeywordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent from the root or
    // the view has the wrong type, so the layout must contain all of these ids.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.layoutEventTypeTab = Utils.findRequiredViewAsType(source, R.id.layout_event_type_tab, "field 'layoutEventTypeTab'", LinearLayout.class);
    target.layoutTypeTime = Utils.findRequiredViewAsType(source, R.id.layout_type_time, "field 'layoutTypeTime'", LinearLayout.class);
    target.spiEventType = Utils.findRequiredViewAsType(source, R.id.spi_event_type, "field 'spiEventType'", Spinner.class);
    // tvSearchDate is both stored and clickable, so it is found once as a plain View and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_search_date, "field 'tvSearchDate' and method 'toCalendar'");
    target.tvSearchDate = Utils.castView(view, R.id.tv_search_date, "field 'tvSearchDate'", TextView.class);
    view2131821083 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so toCalendar is
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_accident, "field 'tvSearchAccident' and method 'onClick'");
    target.tvSearchAccident = Utils.castView(view, R.id.tv_search_accident, "field 'tvSearchAccident'", TextView.class);
    view2131821084 = view;
    // The accident, construction and other tabs all forward to the same onClick with the tapped
    // view, so onClick must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_construction, "field 'tvSearchConstruction' and method 'onClick'");
    target.tvSearchConstruction = Utils.castView(view, R.id.tv_search_construction, "field 'tvSearchConstruction'", TextView.class);
    view2131821086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_other, "method 'onClick'");
    view2131821085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two type buttons call separate no-argument methods instead of the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_type_construction, "method 'doSearchConstruction'");
    view2131821080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearchConstruction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_accident, "method 'doSearchAccident'");
    view2131821081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearchAccident();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeywordActivity target = this.target;
    // Reading and nulling target first makes unbind usable once only; a later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the released layout.
    target.etKeyword = null;
    target.recyclerSearch = null;
    target.ivClear = null;
    target.view = null;
    target.layoutEventTypeTab = null;
    target.layoutTypeTime = null;
    target.spiEventType = null;
    target.tvSearchDate = null;
    target.tvSearchAccident = null;
    target.tvSearchConstruction = null;
    target.emptyLayout = null;

    // Each listener is an anonymous class that holds target, so detaching them stops the views
    // from keeping the activity reachable.
    view2131821083.setOnClickListener(null);
    view2131821083 = null;
    view2131821084.setOnClickListener(null);
    view2131821084 = null;
    view2131821086.setOnClickListener(null);
    view2131821086 = null;
    view2131821085.setOnClickListener(null);
    view2131821085 = null;
    view2131821080.setOnClickListener(null);
    view2131821080 = null;
    view2131821081.setOnClickListener(null);
    view2131821081 = null;
  }
}
