/*
 * Declares inbox operations over Obsalio push objects: counting, listing and updating pushes
 * filtered by PushStatus, each reporting through a callback.
 */
package com.sysabex.gollercepte.data

import com.obsalio.ObsalioPushObject

interface PushDataSource {
    fun fetchInboxCount(status: PushStatus, refresh: Boolean, callback: InboxCountCallback)
    fun getInboxPushes(status: PushStatus?, refresh: Boolean = false, callback: InboxCallback? = null)
    fun updateInboxPushes(pushes: List<ObsalioPushObject>? = null, status: PushStatus, callback: UpdateCallback?=null)
    interface UpdateCallback {
        fun onSuccess()
        fun onFail()
    }
    interface InboxCallback {
        fun onSuccess(inboxPushes: MutableList<ObsalioPushObject>)
        fun onFail()
    }
    interface InboxCountCallback {
        fun onSuccess(count: Int)
        /**
         * onFail has an empty default body, so implementers only need to override onSuccess.
         */
        fun onFail() {}
    }

    enum class PushStatus(val value: Int) {
        READ(1),
        UNREAD(2),
        ALL(7),
        DELETED(4)
    }
}
