// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// keeps the user agent that HTTP media requests would carry; the stand-in player makes none.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
