// Stand-in for the Obsalio push SDK, which can't be had here: shows a carousel push one item
// at a time, with previous and next buttons that come back here through the receiver. The shown item is
// KEY_CAROUSEL_PUSH_START_INDEX moved by KEY_CAROUSEL_PUSH_DIRECTION (-1, 0 or 1), wrapping round.
package com.obsalio;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NMCarouselManager {
    private static final String KEY_CAROUSEL_PUSH_START_INDEX = "key.carousel.start.index";
    private static final String KEY_CAROUSEL_PUSH_DIRECTION = "key.carousel.direction";

    private final Context context;
    private final ImageFetcher imageFetcher;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "obsalio-carousel");
        thread.setDaemon(true);
        return thread;
    });

    public NMCarouselManager(Context context, ImageFetcher imageFetcher) {
        this.context = context;
        this.imageFetcher = imageFetcher;
    }

    public static String getKEY_CAROUSEL_PUSH_START_INDEX() {
        return KEY_CAROUSEL_PUSH_START_INDEX;
    }

    /** Pictures are loaded off the caller's thread, which may be a receiver's main thread. */
    public void build(final Bundle extras) {
        final Bundle copy = new Bundle(extras);
        executor.execute(() -> show(copy));
    }

    private void show(Bundle extras) {
        ObsalioPushObject push = ObsalioPushObjectParser.parse(extras);
        if (push == null || !push.isCarousel()) return;
        int count = push.carouselItems.size();
        int index = extras.getInt(KEY_CAROUSEL_PUSH_START_INDEX) + extras.getInt(KEY_CAROUSEL_PUSH_DIRECTION);
        index = ((index % count) + count) % count;
        int notificationId = extras.getInt(PushManager.KEY_NOTIFICATION_ID);
        ObsalioPushStyle item = push.carouselItems.get(index);

        Bundle current = new Bundle(extras);
        current.putInt(KEY_CAROUSEL_PUSH_START_INDEX, index);
        current.remove(KEY_CAROUSEL_PUSH_DIRECTION);
        Bundle prev = new Bundle(current);
        prev.putInt(KEY_CAROUSEL_PUSH_DIRECTION, -1);
        Bundle next = new Bundle(current);
        next.putInt(KEY_CAROUSEL_PUSH_DIRECTION, 1);

        NotificationCompat.Builder builder = PushManager.builder(context)
                .setContentTitle(item.contentTitle != null ? item.contentTitle : push.getPushStyle().contentTitle)
                .setContentText(item.contentText)
                .setOnlyAlertOnce(true)
                .setSubText((index + 1) + "/" + count)
                .setContentIntent(PushManager.pendingBroadcast(context, notificationId * 16, ObsalioPushBroadcastReceiver.ACTION_CAROUSEL_PUSH_OPEN, current))
                .setDeleteIntent(PushManager.pendingBroadcast(context, notificationId * 16 + 1, ObsalioPushBroadcastReceiver.ACTION_PUSH_DISMISS, current))
                .addAction(0, "<", PushManager.pendingBroadcast(context, notificationId * 16 + 2, ObsalioPushBroadcastReceiver.ACTION_CAROUSEL_PUSH_PREV, prev))
                .addAction(0, ">", PushManager.pendingBroadcast(context, notificationId * 16 + 3, ObsalioPushBroadcastReceiver.ACTION_CAROUSEL_PUSH_NEXT, next));
        Bitmap picture = imageFetcher.fetch(item.imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(item.contentText));
        }
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
