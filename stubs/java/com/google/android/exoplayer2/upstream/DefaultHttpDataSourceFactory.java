// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): HTTP data sources
// with a user agent and default request headers.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String mUserAgent;
    private final HttpDataSource.RequestProperties mDefaultRequestProperties = new HttpDataSource.RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        mUserAgent = userAgent;
    }

    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return mDefaultRequestProperties;
    }
}
