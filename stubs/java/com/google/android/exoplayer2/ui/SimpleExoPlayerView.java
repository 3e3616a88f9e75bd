// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): the player view; it
// draws no video but keeps its player, resize mode and controller settings.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer mPlayer;
    private int mResizeMode;
    private boolean mUseController = true;
    private boolean mControllerShown;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        mPlayer = player;
    }

    public void setResizeMode(int resizeMode) {
        mResizeMode = resizeMode;
    }

    public void hideController() {
        mControllerShown = false;
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        if (!useController) {
            mControllerShown = false;
        }
    }
}
