// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// keeps the TS and MP4 parser flags it is given; the stand-in player parses nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    private int tsFlags;
    private int mp4Flags;

    public synchronized DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        this.tsFlags = flags;
        return this;
    }

    public synchronized DefaultExtractorsFactory setMp4ExtractorFlags(int flags) {
        this.mp4Flags = flags;
        return this;
    }
}
