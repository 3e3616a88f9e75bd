/*
 * Connects a CameraLiveVideoPlayerFragment to the views inside a root view it supplies, and later
 * undoes that connection. The constructor looks up the VLC video surface, the sound and
 * screen-change images, a message text and two more clickable views. It stores four of them in the
 * fragment's fields and routes every click to the fragment's single onClick(View), which must tell
 * the buttons apart by the view it receives. unbind() clears those fields and detaches each
 * listener, and it may run only once per binding.
 */
package com.bravivo.zhanglu.ui.live;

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

public class CameraLiveVideoPlayerFragment_ViewBinding implements Unbinder {
  private CameraLiveVideoPlayerFragment target;

  /**
   * These views are kept so unbind() can detach their listeners. Flush and close have no fragment
   * field, so these are the only references to them.
   */
  private View imgSoundView;
  private View imgChangeScreenView;
  private View imgFlushView;
  private View imgCloseView;

  /**
   * Every lookup is required: an id missing from the layout, or a view of the wrong class, throws
   * instead of leaving a field null.
   */
  @UiThread
  public CameraLiveVideoPlayerFragment_ViewBinding(final CameraLiveVideoPlayerFragment target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'player'", VlcVideoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_sound, "field 'imgSound' and method 'onClick'");
    target.imgSound = Utils.castView(view, R.id.img_sound, "field 'imgSound'", ImageView.class);
    imgSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_screen, "field 'imgChangeScreen' and method 'onClick'");
    target.imgChangeScreen = Utils.castView(view, R.id.img_change_screen, "field 'imgChangeScreen'", ImageView.class);
    imgChangeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_flush, "method 'onClick'");
    imgFlushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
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
    CameraLiveVideoPlayerFragment target = this.target;
    // A second unbind() finds target already null and throws, so the fragment must release its
    // binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.imgSound = null;
    target.imgChangeScreen = null;
    target.tvMsg = null;

    imgSoundView.setOnClickListener(null);
    imgSoundView = null;
    imgChangeScreenView.setOnClickListener(null);
    imgChangeScreenView = null;
    imgFlushView.setOnClickListener(null);
    imgFlushView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
