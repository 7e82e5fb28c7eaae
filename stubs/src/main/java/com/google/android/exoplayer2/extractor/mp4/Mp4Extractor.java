// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// only the MP4 parser flag the code passes to DefaultExtractorsFactory.
package com.google.android.exoplayer2.extractor.mp4;

public final class Mp4Extractor {

    /** Ignore edit lists in the file. */
    public static final int FLAG_WORKAROUND_IGNORE_EDIT_LISTS = 1;

    private Mp4Extractor() {
    }
}
