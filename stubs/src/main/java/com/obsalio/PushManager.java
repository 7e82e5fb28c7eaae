// Stand-in for the Obsalio push SDK, which can't be had here: handles a delivered push
// (stores it in the inbox, shows it, and tells the app's ObsalioPushBroadcastReceiver by the
// com.obsalio.push.intent.* broadcasts), the user's answer to it, and new push tokens.
package com.obsalio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.List;

public class PushManager {
    static final String PROVIDER_GMS = "gms";
    static final String PROVIDER_HMS = "hms";
    static final String KEY_NOTIFICATION_ID = "key.notification.id";
    static final String KEY_SENDER_ID = "key.sender.id";
    static final String KEY_TOKEN = "key.token";
    static final String KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index";
    static final String CHANNEL_ID = "obsalio_push";

    private final Context context;
    private final StateManager stateManager;
    private final RequestSender requestSender;
    private final MessageProcessor messageProcessor;
    private final NMCarouselManager carouselManager;
    private final ImageFetcher imageFetcher;
    private final ObsalioLogger logger;

    public PushManager(Context context, StateManager stateManager, RequestSender requestSender, MessageProcessor messageProcessor, NMCarouselManager carouselManager, ImageFetcher imageFetcher, EventTracker eventTracker, ObsalioLogger logger) {
        this.context = context;
        this.stateManager = stateManager;
        this.requestSender = requestSender;
        this.messageProcessor = messageProcessor;
        this.carouselManager = carouselManager;
        this.imageFetcher = imageFetcher;
        this.logger = logger;
    }

    public void handlePushMessage(Context context, String from, Bundle data) {
        ObsalioPushObject push = ObsalioPushObjectParser.parse(data);
        if (push == null) {
            logger.d("Push from " + from + " carries no Obsalio payload.");
            return;
        }
        push.inboxStatus = ObsalioPushObject.STATUS_UNREAD;
        push.receivedAt = System.currentTimeMillis();
        messageProcessor.store(push);

        Bundle extras = new Bundle(data);
        extras.putInt(KEY_NOTIFICATION_ID, stateManager.nextNotificationId());
        extras.putString(KEY_SENDER_ID, from);
        if (push.isCarousel()) {
            extras.putInt(NMCarouselManager.getKEY_CAROUSEL_PUSH_START_INDEX(), 0);
            carouselManager.build(extras);
        } else {
            notify(context, push, extras);
        }
        context.sendBroadcast(intent(context, ObsalioPushBroadcastReceiver.ACTION_PUSH_RECEIVE, extras));
    }

    public void handleNewToken(Context context, String oldToken, String newToken) {
        if (TextUtils.isEmpty(newToken)) return;
        if (TextUtils.equals(oldToken, newToken) && TextUtils.equals(stateManager.getToken(), newToken)) {
            logger.d("Token unchanged.");
            return;
        }
        stateManager.setToken(newToken);
        requestSender.registerToken(newToken, ServiceAvailability.isGmsAvailable(context) ? PROVIDER_GMS : PROVIDER_HMS);
        Bundle extras = new Bundle();
        extras.putString(KEY_SENDER_ID, stateManager.getSenderId());
        extras.putString(KEY_TOKEN, newToken);
        context.sendBroadcast(intent(context, ObsalioPushBroadcastReceiver.ACTION_PUSH_REGISTER, extras));
    }

    public void handleOpen(Context context, ObsalioPushObject push) {
        markRead(push);
    }

    public void handleDismiss(ObsalioPushObject push, int notificationId) {
        logger.d("Push " + (push == null ? null : push.pushId) + " dismissed (notification " + notificationId + ").");
    }

    public void handleButtonClick(Context context, ObsalioPushObject push, ObsalioInteractiveAction action, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
        markRead(push);
    }

    public void handleCarouselOpen(Context context, ObsalioPushObject push, int notificationId, int currentIndex) {
        NotificationManagerCompat.from(context).cancel(notificationId);
        markRead(push);
    }

    private void markRead(ObsalioPushObject push) {
        if (push == null || push.pushId == null) return;
        messageProcessor.updateStatus(Collections.singletonList(push.pushId), ObsalioPushObject.STATUS_READ);
    }

    /** Shows a plain push: tapping it opens, swiping it dismisses, each button sends its index. */
    private void notify(Context context, ObsalioPushObject push, Bundle extras) {
        int notificationId = extras.getInt(KEY_NOTIFICATION_ID);
        ObsalioPushStyle style = push.getPushStyle();
        NotificationCompat.Builder builder = builder(context)
                .setContentTitle(style.contentTitle)
                .setContentText(style.contentText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(style.contentText))
                .setContentIntent(pendingBroadcast(context, notificationId * 16, ObsalioPushBroadcastReceiver.ACTION_PUSH_OPEN, extras))
                .setDeleteIntent(pendingBroadcast(context, notificationId * 16 + 1, ObsalioPushBroadcastReceiver.ACTION_PUSH_DISMISS, extras));
        Bitmap picture = imageFetcher.fetch(style.imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(style.contentText));
        }
        List<ObsalioInteractiveAction> actions = push.getInteractiveActions();
        for (int i = 0; i < actions.size() && i < 3; i++) {
            Bundle buttonExtras = new Bundle(extras);
            buttonExtras.putInt(KEY_CLICKED_BUTTON_INDEX, i);
            builder.addAction(0, actions.get(i).title,
                    pendingBroadcast(context, notificationId * 16 + 2 + i, ObsalioPushBroadcastReceiver.ACTION_PUSH_BUTTON_CLICKED, buttonExtras));
        }
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    static NotificationCompat.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true);
    }

    /** An explicit broadcast to this app's receivers, so manifest receivers get it on every API level. */
    static Intent intent(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        return intent;
    }

    static PendingIntent pendingBroadcast(Context context, int requestCode, String action, Bundle extras) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getBroadcast(context, requestCode, intent(context, action, extras), flags);
    }
}
