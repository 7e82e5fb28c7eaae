// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// creates the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return newSimpleInstance(context, new DefaultRenderersFactory(context), new DefaultTrackSelector(),
                new DefaultLoadControl());
    }

    /**
     * The three arguments are ignored, unlike ExoPlayer, which builds the player from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
                                                    TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
