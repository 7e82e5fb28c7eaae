// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the media a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
