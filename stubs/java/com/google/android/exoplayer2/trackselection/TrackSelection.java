// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): a track selection and
// its factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
