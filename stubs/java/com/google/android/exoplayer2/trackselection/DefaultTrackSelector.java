// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): the default track
// selector over a selection factory.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory mTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        mTrackSelectionFactory = trackSelectionFactory;
    }
}
