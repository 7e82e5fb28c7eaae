// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the timeline of windows a player exposes. The stand-in player reads no media, so its timeline
// is always EMPTY.
package com.google.android.exoplayer2;

public abstract class Timeline {

    /** A window of the timeline; tag is the tag its media source was given. */
    public static final class Window {
        public Object tag;
    }

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, boolean setTag) {
            throw new IndexOutOfBoundsException("Window " + windowIndex + " of an empty timeline");
        }
    };

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, boolean setTag);
}
