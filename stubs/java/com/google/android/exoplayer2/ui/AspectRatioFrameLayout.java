// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): the resize modes of
// the video frame.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
