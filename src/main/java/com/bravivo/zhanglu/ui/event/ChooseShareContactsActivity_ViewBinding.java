/*
 * Looks up the share screen's list and empty text under a root and sends the send button's clicks
 * to share(); unbind() must be called only once and throws when called again.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

/**
 * Wires ChooseShareContactsActivity's list, empty text and send button to a root view. unbind()
 * reverses every assignment.
 */
public class ChooseShareContactsActivity_ViewBinding implements Unbinder {
  private ChooseShareContactsActivity target;

  /**
   * The send button has no activity field, so this reference is the only way unbind() can reach
   * it.
   */
  private View tvShareSendView;

  @UiThread
  public ChooseShareContactsActivity_ViewBinding(ChooseShareContactsActivity target) {
    // The window's decor view is the root, so the ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseShareContactsActivity_ViewBinding(final ChooseShareContactsActivity target, View source) {
    this.target = target;

    target.recyclerShareContacts = Utils.findRequiredViewAsType(source, R.id.recycler_share_contacts, "field 'recyclerShareContacts'", RecyclerView.class);
    target.tvShareEmpty = Utils.findRequiredViewAsType(source, R.id.tv_share_empty, "field 'tvShareEmpty'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_share_send, "method 'share'");
    tvShareSendView = view;
    // share() takes no argument, so the clicked view is dropped; the debouncing listener ignores
    // taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseShareContactsActivity target = this.target;
    // Throws on a repeated call, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerShareContacts = null;
    target.tvShareEmpty = null;

    tvShareSendView.setOnClickListener(null);
    tvShareSendView = null;
  }
}
