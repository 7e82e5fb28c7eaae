// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve.
// The stand-in player has no tracks to select, so this only exists to be passed to it.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
