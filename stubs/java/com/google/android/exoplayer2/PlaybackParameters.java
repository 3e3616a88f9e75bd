// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): playback speed and
// pitch, passed to listeners.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
