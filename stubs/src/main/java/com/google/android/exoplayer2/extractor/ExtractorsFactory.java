// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the container parsers a progressive media source uses.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
