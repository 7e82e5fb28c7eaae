// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the source of media bytes, and the factory media sources are built with.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
