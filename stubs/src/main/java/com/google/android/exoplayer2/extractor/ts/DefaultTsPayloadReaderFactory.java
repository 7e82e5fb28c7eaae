// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// only the TS parser flag the code passes to DefaultExtractorsFactory.
package com.google.android.exoplayer2.extractor.ts;

public final class DefaultTsPayloadReaderFactory {

    /** Start decoding on keyframes that are not IDR frames. */
    public static final int FLAG_ALLOW_NON_IDR_KEYFRAMES = 1;

    private DefaultTsPayloadReaderFactory() {
    }
}
