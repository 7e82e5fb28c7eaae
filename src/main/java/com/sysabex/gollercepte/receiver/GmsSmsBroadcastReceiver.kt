/*
 * Turns the Google Play services SMS retrieved broadcast into a listener call, with either the
 * consent intent or a failure; other broadcasts are ignored.
 */
package com.sysabex.gollercepte.receiver

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Receives SmsRetriever.SMS_RETRIEVED_ACTION and hands the user consent intent to the listener.
 */
class GmsSmsBroadcastReceiver : SmsBroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }
        // A missing extra, or one that is not an Intent, becomes null here and is reported as a
        // failure.
        val consentIntent: Intent? = intent.extras?.get(SmsRetriever.EXTRA_CONSENT_INTENT) as? Intent
        if (consentIntent != null) {
            listener?.onGmsSuccess(consentIntent)
        } else {
            listener?.onFailure()
        }
    }
}
