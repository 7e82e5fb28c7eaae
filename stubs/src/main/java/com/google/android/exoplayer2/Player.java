// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve:
// the player interface, its states and repeat modes, and the event listener the code subclasses.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /** Receives player events on the thread that created the player. */
    interface EventListener {

        /**
         * Only four callbacks exist here; ExoPlayer's listener has more, such as
         * onTimelineChanged, which cannot be overridden against this stub.
         */
        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    /** An EventListener whose methods do nothing, to override only the ones needed. */
    @Deprecated
    abstract class DefaultEventListener implements EventListener {

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    boolean isLoading();

    void stop();

    void stop(boolean reset);

    void release();

    Timeline getCurrentTimeline();

    long getCurrentPosition();

    long getDuration();
}
