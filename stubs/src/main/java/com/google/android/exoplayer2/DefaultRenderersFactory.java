// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve.
// The stand-in player renders nothing, so this factory only exists to be passed to it.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
