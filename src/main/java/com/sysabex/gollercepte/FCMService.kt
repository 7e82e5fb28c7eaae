package com.sysabex.gollercepte

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obsalio.Obsalio

import org.json.JSONObject

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
         try {
         // Payloads not recognised as this push SDK's own are rewritten before they are handed to it.
         if(Obsalio.isObsalioRemoteMessage(remoteMessage)) {
             Obsalio.onObsalioPushMessageReceived(remoteMessage)
         } else {
             // Sets "at" to 3 inside the "act" object of the "_nm" JSON; a missing "_nm" or
             // non-object "act" throws and is caught below.
             val json: String = remoteMessage.run {
                 JSONObject(data["_nm"]).put(
                     "act",
                     (JSONObject(data["_nm"]).get("act") as JSONObject).put("at", 3)
                 ).toString()
             }
             // The rewritten payload replaces "_nm" in this message's data map, which the push SDK
             // then reads.
             remoteMessage.data.put("_nm", json)
             Obsalio.onObsalioPushMessageReceived(remoteMessage)
         }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Forwards refreshed tokens so the push SDK can re-register the device.
        Obsalio.onObsalioNewToken(token)
    }
}
