// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): a source of media.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
