// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): a player that decodes
// nothing; prepare() buffers and becomes ready at once, and each change is reported to the listeners.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {

    private final List<EventListener> mListeners = new ArrayList<>();
    private MediaSource mMediaSource;
    private boolean mPlayWhenReady;
    private int mState = STATE_IDLE;
    private boolean mReleased;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    /** Replaces the current source; the player then passes through buffering to ready. */
    @Override
    public void prepare(MediaSource mediaSource) {
        if (mReleased) {
            return;
        }
        mMediaSource = mediaSource;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mReleased || mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        notifyState();
    }

    /** Drops the source and the listeners; the player cannot be used afterwards. */
    @Override
    public void release() {
        mReleased = true;
        mMediaSource = null;
        mPlayWhenReady = false;
        mState = STATE_IDLE;
        mListeners.clear();
    }

    private void setState(int state) {
        mState = state;
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
