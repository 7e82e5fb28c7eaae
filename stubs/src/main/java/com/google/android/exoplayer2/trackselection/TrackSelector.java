// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the track selection a player is built with.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
