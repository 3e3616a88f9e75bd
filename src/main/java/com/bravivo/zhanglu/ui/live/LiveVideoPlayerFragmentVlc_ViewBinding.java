/*
 * Binds the live player fragment's views by id from its root view, storing the video view, play
 * image and progress bar in the target's fields. Clicks on the play image and the refresh image
 * are routed through debouncing listeners to the target's single onClick handler. The constructor
 * must run before the fragment touches those fields. unbind clears the fields and both listeners,
 * and it may run only once, because a second call throws.
 */
package com.bravivo.zhanglu.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravivo.zhanglu.R;

import org.videolan.vlc.VlcVideoView;

public class LiveVideoPlayerFragmentVlc_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private LiveVideoPlayerFragmentVlc target;

    private View playView;

    /**
     * img_flush has no field on the target, so this reference is the only handle unbind has for
     * removing its click listener.
     */
    private View flushView;

    @UiThread
    public LiveVideoPlayerFragmentVlc_ViewBinding(final LiveVideoPlayerFragmentVlc target, View source) {
        this.target = target;
        target.player = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'player'", VlcVideoView.class);
        // One lookup serves both the play field and its click listener; the required-view helpers
        // throw if the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.img_play, "field 'play' and method 'onClick'");
        target.play = Utils.castView(view, R.id.img_play, "field 'play'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.pgLoding = Utils.findRequiredViewAsType(source, R.id.pg_loding, "field 'pgLoding'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.img_flush, "method 'onClick'");
        flushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveVideoPlayerFragmentVlc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.player = null;
        target.play = null;
        target.pgLoding = null;
        // Removing the listeners lets go of the anonymous classes that capture the fragment.
        playView.setOnClickListener(null);
        playView = null;
        flushView.setOnClickListener(null);
        flushView = null;
    }
}
