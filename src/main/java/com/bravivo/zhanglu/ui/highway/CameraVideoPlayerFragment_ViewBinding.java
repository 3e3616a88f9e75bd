/*
 * Stores five views of the camera video fragment, found under a root view the caller supplies,
 * into its fields: an ExoPlayer view, a ProgressBar and three ImageViews. No listeners are
 * attached, so unbind() only nulls the fields.
 */
package com.bravivo.zhanglu.ui.highway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class CameraVideoPlayerFragment_ViewBinding implements Unbinder {
  private CameraVideoPlayerFragment target;

  @UiThread
  public CameraVideoPlayerFragment_ViewBinding(final CameraVideoPlayerFragment target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view is of the named class; either
    // failure throws with the field name in the message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideoView'", SimpleExoPlayerView.class);
    target.pgLoding = Utils.findRequiredViewAsType(source, R.id.pg_loding, "field 'pgLoding'", ProgressBar.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.img_sign, "field 'imgSign'", ImageView.class);
    target.imgFull = Utils.findRequiredViewAsType(source, R.id.img_full, "field 'imgFull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraVideoPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call throw.
    this.target = null;

    target.mVideoView = null;
    target.pgLoding = null;
    target.imgClear = null;
    target.imgSign = null;
    target.imgFull = null;
  }
}
