// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): data sources for
// http, file and asset URIs, with a user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context mContext;
    private final String mUserAgent;
    private final BandwidthMeter mBandwidthMeter;

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {
        mContext = context.getApplicationContext();
        mUserAgent = userAgent;
        mBandwidthMeter = bandwidthMeter;
    }
}
