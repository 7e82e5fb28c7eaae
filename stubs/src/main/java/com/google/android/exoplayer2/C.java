// Stand-in for the ExoPlayer library (com.google.android.exoplayer:exoplayer-core 2.9.x), which
// the registry does not serve: only the constant the stand-in player reports.
package com.google.android.exoplayer2;

public final class C {

    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
