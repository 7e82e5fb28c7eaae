/*
 * Receives push and carousel broadcasts, reads the extras bundle and dispatches on the action
 * string. Open, dismiss and button actions first parse the extras into an ObsalioPushObject, hand
 * it to the injected PushManager and then call the matching no-op hook that subclasses override;
 * register and receive go straight to their hooks. Carousel navigation actions only pass the
 * extras to the carousel manager, while a carousel open goes through the push manager and then
 * reuses onPushOpen.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import kotlin.Lazy;

public class ObsalioPushBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_REGISTER = "com.obsalio.push.intent.REGISTER";
    public static final String ACTION_PUSH_RECEIVE = "com.obsalio.push.intent.RECEIVE";
    public static final String ACTION_PUSH_OPEN = "com.obsalio.push.intent.OPEN";
    public static final String ACTION_PUSH_BUTTON_CLICKED = "com.obsalio.push.intent.BUTTON";
    public static final String ACTION_PUSH_DISMISS = "com.obsalio.push.intent.DISMISS";
    public static final String ACTION_CAROUSEL_PUSH_PREV = "com.obsalio.push.intent.carousel.PREV";
    public static final String ACTION_CAROUSEL_PUSH_NEXT = "com.obsalio.push.intent.carousel.NEXT";
    public static final String ACTION_CAROUSEL_PUSH_ITEM = "com.obsalio.push.intent.carousel.ITEM";
    public static final String ACTION_CAROUSEL_PUSH_OPEN = "com.obsalio.push.intent.carousel.OPEN";

    /**
     * Each Lazy is resolved through Koin only when getValue() is first called, which here happens
     * inside the cases that need it.
     */
    public final Lazy<PushManager> pushManager = ObsalioKoinJavaComponent.inject(PushManager.class);
    public final Lazy<NMCarouselManager> carouselManager = ObsalioKoinJavaComponent.inject(NMCarouselManager.class);
    public final Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);

    public void onPushRegister(Context context, String senderId, String token) {

    }

    public void onPushOpen(Context context, Bundle extras, ObsalioPushObject obsalioPushObject) {

    }

    public void onPushDismiss(Context context, Bundle extras, ObsalioPushObject obsalioPushObject) {

    }

    /**
     * Receives the parser's result unchecked, so the object may be null.
     */
    public void onPushReceive(Context context, Bundle extras, @Nullable ObsalioPushObject obsalioPushObject) {
    }

    public void onPushButtonClicked(Context context, Bundle extras, ObsalioPushObject obsalioPushObject) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();

        // With no extras there is nothing to parse, so every action is dropped after logging.
        if (extras == null) {
            logger.getValue().e("Bundle was null!! - OnReceive!!");
            return;
        }

        // Read once for all cases; Bundle.getInt gives 0 when the key is absent, so actions that
        // carry no id pass 0 on.
        int notificationId = extras.getInt("key.notification.id");

        switch (action) {
            case ACTION_PUSH_REGISTER:

                onPushRegister(context, extras.getString("key.sender.id"), extras.getString("key.token"));
                break;

            case ACTION_PUSH_RECEIVE:
                final ObsalioPushObject obsalioPushObjectReceived = ObsalioPushObjectParser.parse(extras);

                onPushReceive(context, extras, obsalioPushObjectReceived);
                break;

            case ACTION_PUSH_OPEN:
                final ObsalioPushObject obsalioPushObject = ObsalioPushObjectParser.parse(extras);
                // The manager's handling runs before the subclass hook, so an exception thrown
                // there would skip the hook.
                pushManager.getValue().handleOpen(context, obsalioPushObject);

                onPushOpen(context, extras, obsalioPushObject);
                break;

            case ACTION_PUSH_DISMISS:
                final ObsalioPushObject obsalioPushObject1 = ObsalioPushObjectParser.parse(extras);
                pushManager.getValue().handleDismiss(obsalioPushObject1, notificationId);

                onPushDismiss(context, extras, obsalioPushObject1);
                break;

            case ACTION_PUSH_BUTTON_CLICKED:
                final ObsalioPushObject obsalioPushObject2 = ObsalioPushObjectParser.parse(extras);
                ObsalioInteractiveAction obsalioInteractiveAction = null;
                // Index of the pressed button, or 0 if the extra is missing.
                int clickedIndex = extras.getInt("key.clicked.button.index");
                if (obsalioPushObject2 != null) {
                    // For example, an index of 1 picks the second interactive action, and its
                    // custom JSON and id replace those on the push object before it reaches the
                    // manager and the hook; with a null object the action stays null and both are
                    // passed as null.
                    obsalioInteractiveAction = obsalioPushObject2.getInteractiveActions()
                            .get(clickedIndex);
                    obsalioPushObject2.setCustomJson(obsalioInteractiveAction.getCustomJson());
                    obsalioPushObject2.setActionId(obsalioInteractiveAction.getId());
                }

                pushManager.getValue().handleButtonClick(context, obsalioPushObject2, obsalioInteractiveAction, notificationId);

                onPushButtonClicked(context, extras, obsalioPushObject2);
                break;
            // Previous, next and item taps all go to the carousel manager's build with the
            // unchanged extras, and no subclass hook runs for them.
            case ACTION_CAROUSEL_PUSH_ITEM:
            case ACTION_CAROUSEL_PUSH_NEXT:
            case ACTION_CAROUSEL_PUSH_PREV:
                carouselManager.getValue().build(extras);
                break;
            case ACTION_CAROUSEL_PUSH_OPEN:
                ObsalioPushObject obsalioPushObject3 = ObsalioPushObjectParser.parse(extras);
                // The current position is read under the carousel manager's start-index key,
                // defaulting to 0, and passed on with the notification id.
                int currentIndex = extras.getInt(NMCarouselManager.getKEY_CAROUSEL_PUSH_START_INDEX());
                pushManager.getValue().handleCarouselOpen(context, obsalioPushObject3, notificationId, currentIndex);

                // A carousel open reaches subclasses through the same onPushOpen hook as a plain
                // open.
                onPushOpen(context, extras, obsalioPushObject3);
                break;

            default:
                logger.getValue().d("Unknown action has been received!");
                break;
        }
    }
}
