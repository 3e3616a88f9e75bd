// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): selects tracks for a
// player.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
