// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): measures bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
