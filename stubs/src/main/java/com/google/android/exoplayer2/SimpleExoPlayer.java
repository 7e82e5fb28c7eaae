// Stand-in for the ExoPlayer library (exoplayer-core 2.9.x), which the registry does not serve.
// A player that decodes and shows nothing but keeps the state a real one reports: prepare() goes
// to BUFFERING, loads (isLoading true, then false) and becomes READY; playWhenReady, repeat mode
// and volume are held; the position advances with the clock while READY and playing; stop() goes
// back to IDLE. The duration is unknown (C.TIME_UNSET), since no media is read, so playback never
// reaches ENDED. Listeners are called on the thread that created the player, as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean loading;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    /** Position at positionTimeMs; it grows with the clock only while READY and playing. */
    private long positionMs;
    private long positionTimeMs = SystemClock.elapsedRealtime();
    /** Counts prepare and stop calls, so a load posted for an earlier source is dropped. */
    private int generation;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int preparing = ++generation;
        if (resetPosition) {
            positionMs = 0;
            positionTimeMs = SystemClock.elapsedRealtime();
        }
        setPlaybackState(STATE_BUFFERING);
        handler.post(() -> {
            if (preparing == generation) {
                setLoading(true);
            }
        });
        handler.post(() -> {
            if (preparing == generation) {
                setLoading(false);
                setPlaybackState(STATE_READY);
            }
        });
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        for (EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setVolume(float volume) {
        // Only held here; the library applies it to its audio renderers.
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        generation++;
        if (reset) {
            positionMs = 0;
            positionTimeMs = SystemClock.elapsedRealtime();
        }
        setLoading(false);
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        holdPosition();
        loading = false;
        playbackState = STATE_IDLE;
    }

    @Override
    public Timeline getCurrentTimeline() {
        // Empty even after prepare; the library returns the timeline of the prepared source.
        return Timeline.EMPTY;
    }

    @Override
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            return positionMs + (SystemClock.elapsedRealtime() - positionTimeMs);
        }
        return positionMs;
    }

    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionTimeMs = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        holdPosition();
        this.playbackState = playbackState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    private void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }
}
