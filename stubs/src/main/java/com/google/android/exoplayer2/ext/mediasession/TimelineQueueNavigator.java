// Stand-in for the ExoPlayer media session extension (extension-mediasession 2.9.x), which the
// registry does not serve: the base class whose subclass describes each timeline window for the
// media session queue.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.Player;

public abstract class TimelineQueueNavigator {

    private final MediaSessionCompat mediaSession;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);
}
