/*
 * Handles the opening of a push notification from the push SDK by relaunching the app through
 * Splash. Nothing happens unless both the push object and the context are non-null. The category,
 * id and url fields of the push's custom JSON are read when present and left null otherwise, then
 * passed as extras with the notification text as title. The url is also stored in AppDataManager,
 * and pushDataHandled is reset to false so the app can act on it.
 */
package com.sysabex.gollercepte

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obsalio.ObsalioPushBroadcastReceiver
import com.obsalio.ObsalioPushObject
import com.weltato.sysabexGollerCepte.AppDataManager
import com.sysabex.gollercepte.view.activities.Splash

class PushNotificationReceiver : ObsalioPushBroadcastReceiver() {
    override fun onPushOpen(context: Context?, bundle: Bundle, pushObject: ObsalioPushObject?) {
        pushObject?.let {
            context?.let {mContext->
                val deepLink = it.deepLink
                val customData = pushObject.customJson
                val title = pushObject.pushStyle.contentText
                var category: String? = null
                // get returns null for a missing key, so this check keeps asString from being
                // called on null.
                if (customData.get("category") != null) {
                    category = customData.get("category").asString
                }
                var id: String? = null
                if (customData.get("id") != null) {
                    id = customData.get("id").asString
                }
                var url: String? = null
                if (customData.get("url") != null) {
                    url = customData.get("url").asString
                }
                AppDataManager.instance.newsUrl = url
                AppDataManager.instance.pushDataHandled = false
                val openApp = Intent(mContext.applicationContext, Splash::class.java)
                // NEW_TASK is required because the activity is started from an application context
                // rather than an activity; CLEAR_TOP with SINGLE_TOP brings a running Splash to
                // the top and hands it this intent instead of creating another.
                openApp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                openApp.putExtra("hasPushNotification", true)
                openApp.putExtra("category", category)
                openApp.putExtra("id", id)
                openApp.putExtra("title", title)
                openApp.putExtra("url", url)
                openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.applicationContext.startActivity(openApp)
            }
        }
    }
}
