// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): the selected tracks
// passed to listeners.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
