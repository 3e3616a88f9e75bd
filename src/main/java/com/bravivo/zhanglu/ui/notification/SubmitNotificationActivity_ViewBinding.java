/*
 * Connects the views and click handlers of SubmitNotificationActivity to its view hierarchy and
 * removes them again on unbind. The constructor looks up each required view and stores it in a
 * field of the target activity. For six clickable views it also attaches a debouncing listener
 * that forwards to target.onViewClicked, and keeps those views in its own fields. unbind nulls
 * every bound field, detaches those six listeners and can succeed only once.
 */
package com.bravivo.zhanglu.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.widget.EmptyLayout;

public class SubmitNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which is how a second call is detected.
   */
  private SubmitNotificationActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131820884;

  private View view2131821108;

  private View view2131821114;

  private View view2131821115;

  private View view2131821116;

  private View view2131821117;

  @UiThread
  public SubmitNotificationActivity_ViewBinding(SubmitNotificationActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitNotificationActivity_ViewBinding(final SubmitNotificationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, for the error raised when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131820884 = view;
    // All six clickable views call the same onViewClicked, which has to tell them apart from the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view to the activity's handler.
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step, and no extra reference is
    // kept in this class.
    target.spinnerNoticeType = Utils.findRequiredViewAsType(source, R.id.spinner_notice_type, "field 'spinnerNoticeType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.rl_valid_date, "field 'rlValidDate' and method 'onViewClicked'");
    target.rlValidDate = Utils.castView(view, R.id.rl_valid_date, "field 'rlValidDate'", RelativeLayout.class);
    view2131821108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etNoticeContent = Utils.findRequiredViewAsType(source, R.id.et_notice_content, "field 'etNoticeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onViewClicked'");
    target.btnNotice = Utils.castView(view, R.id.btn_notice, "field 'btnNotice'", Button.class);
    view2131821114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131821115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft' and method 'onViewClicked'");
    target.tvDraft = Utils.castView(view, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    view2131821116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timing, "field 'tvTiming' and method 'onViewClicked'");
    target.tvTiming = Utils.castView(view, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    view2131821117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowTiming = Utils.findRequiredViewAsType(source, R.id.tv_show_timing, "field 'tvShowTiming'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    target.recyclerBranch = Utils.findRequiredViewAsType(source, R.id.recycler_branch, "field 'recyclerBranch'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitNotificationActivity target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so that it no longer holds these views.
    target.tvEdit = null;
    target.spinnerNoticeType = null;
    target.rlValidDate = null;
    target.tvDate = null;
    target.etTitle = null;
    target.etNoticeContent = null;
    target.btnNotice = null;
    target.btnDelete = null;
    target.tvTitleCount = null;
    target.tvContentCount = null;
    target.tvDraft = null;
    target.tvTiming = null;
    target.tvShowTiming = null;
    target.layoutMain = null;
    target.recyclerBranch = null;
    target.emptyLayout = null;

    // Detaches each stored listener and drops the view, so clicks no longer reach the activity
    // after unbinding.
    view2131820884.setOnClickListener(null);
    view2131820884 = null;
    view2131821108.setOnClickListener(null);
    view2131821108 = null;
    view2131821114.setOnClickListener(null);
    view2131821114 = null;
    view2131821115.setOnClickListener(null);
    view2131821115 = null;
    view2131821116.setOnClickListener(null);
    view2131821116 = null;
    view2131821117.setOnClickListener(null);
    view2131821117 = null;
  }
}
