/*
 * Receives in-app message broadcasts, checks that an action and extras are present, and dispatches
 * on the action string to one of three overridable hooks. For each known action, the JSON string
 * stored under IN_APP_MESSAGE_KEY is parsed with the shared Gson instance into an
 * ObsalioInAppMessage, so the hook gets an object instead of raw extras. The logger is injected
 * lazily and is resolved only when something is logged.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import kotlin.Lazy;

/**
 * Hooks for the app; subclass and override the three no-op methods. The message arrives as JSON
 * under IN_APP_MESSAGE_KEY and is turned into a ObsalioInAppMessage before the hook runs.
 */
public class ObsalioInAppMessageBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extras key whose string value must hold the message JSON; the same key is read for all three
     * actions.
     */
    public final static String IN_APP_MESSAGE_KEY = "inappmsgkey";

    public static final String ACTION_INAPP_MESSAGE_OPENED = "com.obsalio.inapp.intent.OPENED";
    public static final String ACTION_INAPP_MESSAGE_DISMISSED = "com.obsalio.inapp.intent.DISMISSED";
    public static final String ACTION_INAPP_MESSAGE_SHOWN = "com.obsalio.inapp.intent.SHOWN";

    public final Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);

    public void onInAppMessageShown(Context context, ObsalioInAppMessage obsalioInAppMessage){

    }

    public void onInAppMessageDismissed(Context context, ObsalioInAppMessage obsalioInAppMessage){

    }

    public void onInAppMessageOpen(Context context, ObsalioInAppMessage obsalioInAppMessage){

    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();

        // A missing bundle and a null or empty action both stop here before any parsing, though
        // the log text names only the bundle.
        if (extras == null || TextUtils.isEmpty(action)) {
            logger.getValue().d("Bundle can not be null for InApp Message Broadcast Receiver!");
            return;
        }

        try {
            switch (action) {
                case ACTION_INAPP_MESSAGE_OPENED:
                    onInAppMessageOpen(context, GsonUtil.getGson().fromJson(extras.getString(IN_APP_MESSAGE_KEY), ObsalioInAppMessage.class));
                    break;

                case ACTION_INAPP_MESSAGE_DISMISSED:
                    onInAppMessageDismissed(context, GsonUtil.getGson().fromJson(extras.getString(IN_APP_MESSAGE_KEY), ObsalioInAppMessage.class));
                    break;

                case ACTION_INAPP_MESSAGE_SHOWN:
                    onInAppMessageShown(context, GsonUtil.getGson().fromJson(extras.getString(IN_APP_MESSAGE_KEY), ObsalioInAppMessage.class));
                    break;

                // Actions other than the three constants are logged, and no hook runs.
                default:
                    logger.getValue().d("Unknown action for InApp Message Broadcast Receiver has been received!");
            }
        } catch (Error e) {
            logger.getValue().d("GSON.fromJson() error occured!! Reason :: Android OS.");
        }
    }
}
