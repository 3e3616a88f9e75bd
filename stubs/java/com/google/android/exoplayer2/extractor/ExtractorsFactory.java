// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): makes the extractors
// that parse media containers.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
