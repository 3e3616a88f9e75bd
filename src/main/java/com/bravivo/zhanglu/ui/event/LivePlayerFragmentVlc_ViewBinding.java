package com.bravivo.zhanglu.ui.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.bravivo.zhanglu.R;
import org.videolan.vlc.VlcVideoView;

public class LivePlayerFragmentVlc_ViewBinding implements Unbinder {
  private LivePlayerFragmentVlc target;

  @UiThread
  public LivePlayerFragmentVlc_ViewBinding(final LivePlayerFragmentVlc target, View source) {
    this.target = target;

    target.imgSound = Utils.findRequiredViewAsType(source, R.id.img_sound, "field 'imgSound'", ImageView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'player'", VlcVideoView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.imgChangeScreen = Utils.findRequiredViewAsType(source, R.id.img_change_screen, "field 'imgChangeScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayerFragmentVlc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSound = null;
    target.player = null;
    target.tvMsg = null;
    target.imgChangeScreen = null;
  }
}
