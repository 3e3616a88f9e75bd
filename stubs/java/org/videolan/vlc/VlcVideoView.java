// Stand-in for the Vlc-sdk-lib VlcVideoView (org.videolan.vlc, not served; VLC is native): plays
// nothing, but keeps the address and the play state and reports them to its listener as a player
// does.
package org.videolan.vlc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.videolan.vlc.listener.MediaListenerEvent;

public class VlcVideoView extends FrameLayout {

    /** Reported through eventError when there is no address to open. */
    private static final int ERROR_NO_MEDIA = -1;

    private MediaListenerEvent mListener;
    private String mPath;
    private boolean mPlaying;

    public VlcVideoView(Context context) {
        super(context);
    }

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListenerEvent(MediaListenerEvent listener) {
        mListener = listener;
    }

    /** Opens the address and plays it; an empty address reports an error instead. */
    public void startPlay(String path) {
        mPlaying = false;
        if (TextUtils.isEmpty(path)) {
            mPath = null;
            if (mListener != null) {
                mListener.eventError(ERROR_NO_MEDIA, true);
            }
            return;
        }
        mPath = path;
        if (mListener != null) {
            mListener.eventPlayInit(true);
        }
        start();
    }

    /** Resumes the opened address; does nothing when none is open or it already plays. */
    public void start() {
        if (mPath == null || mPlaying) {
            return;
        }
        mPlaying = true;
        if (mListener != null) {
            mListener.eventPlay(true);
        }
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        mPlaying = false;
        if (mListener != null) {
            mListener.eventPlay(false);
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Stops and closes the address; start() then does nothing until startPlay is called. */
    public void onStop() {
        boolean open = mPath != null;
        mPlaying = false;
        mPath = null;
        if (open && mListener != null) {
            mListener.eventStop(false);
        }
    }
}
