// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): the default bandwidth
// meter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
