package com.sysabex.gollercepte.receiver

import android.content.Context
import android.content.Intent

/**
 * Receives the Huawei SMS retrieved broadcast and hands the message text to the listener.
 */
class HmsSmsBroadcastReceiver : SmsBroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions are ignored without telling the listener.
        if (intent?.action != SMS_RETRIEVED_ACTION) {
            return
        }
        // A missing extra, or one that is not a String, reads as null and is reported as a
        // failure.
        val message = intent.extras?.getString(EXTRA_SMS_MESSAGE)
        if (message != null) {
            listener?.onHmsSuccess(message)
        } else {
            listener?.onFailure()
        }
    }

    companion object {
        // The action ConfirmationBaseFragment registers this receiver for.
        private const val SMS_RETRIEVED_ACTION = "com.huawei.hms.auth.api.phone.SMS_RETRIEVED"
        private const val EXTRA_SMS_MESSAGE = "com.huawei.hms.support.sms.common.ReadSmsConstant.EXTRA_SMS_MESSAGE"
    }
}
