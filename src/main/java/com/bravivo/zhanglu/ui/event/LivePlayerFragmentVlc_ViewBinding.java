/*
 * Binds the live-video fragment's views to a root view the caller passes in, because a fragment
 * has no window to fall back on. Four image views send clicks to the single onClick(View): sound
 * and change-screen are also stored as fields, while close and flush are only listened to. The VLC
 * video view and a message TextView are stored without handlers. unbind() nulls the four fields
 * and detaches all four listeners.
 */
package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import org.videolan.vlc.VlcVideoView;

public class LivePlayerFragmentVlc_ViewBinding implements Unbinder {
  private LivePlayerFragmentVlc target;

  private View view_img_sound;

  private View view_img_change_screen;

  private View view_img_close;

  private View view_img_flush;

  /**
   * There is no one-argument constructor, so the fragment must supply the inflated view; if any of
   * the six ids is missing from it, construction throws.
   */
  @UiThread
  public LivePlayerFragmentVlc_ViewBinding(final LivePlayerFragmentVlc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_sound, "field 'imgSound' and method 'onClick'");
    target.imgSound = Utils.castView(view, R.id.img_sound, "field 'imgSound'", ImageView.class);
    view_img_sound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.player = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'player'", VlcVideoView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_change_screen, "field 'imgChangeScreen' and method 'onClick'");
    target.imgChangeScreen = Utils.castView(view, R.id.img_change_screen, "field 'imgChangeScreen'", ImageView.class);
    view_img_change_screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close and flush have no field in the fragment, so the only references to them are kept here,
    // for unbind().
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view_img_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_flush, "method 'onClick'");
    view_img_flush = view;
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
    // The target is cleared first, so a repeated unbind() throws at the null check instead of
    // dereferencing the already cleared view fields.
    LivePlayerFragmentVlc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSound = null;
    target.player = null;
    target.tvMsg = null;
    target.imgChangeScreen = null;

    view_img_sound.setOnClickListener(null);
    view_img_sound = null;
    view_img_change_screen.setOnClickListener(null);
    view_img_change_screen = null;
    view_img_close.setOnClickListener(null);
    view_img_close = null;
    view_img_flush.setOnClickListener(null);
    view_img_flush = null;
  }
}
