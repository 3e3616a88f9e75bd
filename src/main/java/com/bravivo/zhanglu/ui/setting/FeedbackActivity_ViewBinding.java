/*
 * Binds FeedbackActivity's description and contact inputs and its toolbar. It also makes the
 * submit view call onClick() with no argument on each tap that passes the debounce. unbind() nulls
 * the three fields and removes the submit listener; calling it a second time throws
 * IllegalStateException.
 */
package com.bravivo.zhanglu.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Held only so the submit listener can be removed, since the activity has no field for this
   * view.
   */
  private View txSubmitFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tx_submit_feedback, "method 'onClick'");
    txSubmitFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The submit handler gets no view, so this listener can serve only the one view it is
        // attached to.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;
    target.toolbar = null;
    target.etContact = null;

    txSubmitFeedbackView.setOnClickListener(null);
    txSubmitFeedbackView = null;
  }
}
