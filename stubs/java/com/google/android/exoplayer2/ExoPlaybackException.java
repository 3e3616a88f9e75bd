// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): a playback error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
