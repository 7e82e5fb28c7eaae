package com.sysabex.gollercepte.receiver

import android.content.BroadcastReceiver
import android.content.Intent

/**
 * Base of the receivers that ConfirmationBaseFragment registers at runtime for the SMS retriever
 * of Google or Huawei services; each one reports to the listener the fragment sets.
 */
abstract class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Null until the fragment sets it. Broadcasts before then are dropped.
     */
    protected var listener: SmsBroadcastReceiverListener? = null

    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener?) {
        this.listener = listener
    }

    /**
     * Google delivers a consent intent and Huawei the message text. Either reports onFailure when
     * its extra is missing.
     */
    interface SmsBroadcastReceiverListener {
        fun onGmsSuccess(intent: Intent?)
        fun onHmsSuccess(message: String?)
        fun onFailure()
    }
}
