// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the buffering policy a player is built with.
package com.google.android.exoplayer2;

public interface LoadControl {
}
