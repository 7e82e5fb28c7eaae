/*
 * Wraps PushRepository and a push-tag fetch for the notification screens, turning callback results
 * into LiveData. Inbox pushes and the inbox count are kept in private mutable fields and exposed
 * read-only, while registeredMatches is public and mutable. Every failure callback leaves the
 * matching LiveData at its last value. The two updateInbox overloads only forward to the
 * repository and post nothing, so observers see a change only after a later getInboxPushes or
 * fetchInboxCount.
 */
package com.sysabex.gollercepte.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obsalio.ObsalioPushObject
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse
import com.sysabex.gollercepte.data.PushDataSource.InboxCallback
import com.sysabex.gollercepte.data.PushDataSource.InboxCountCallback
import com.sysabex.gollercepte.data.PushDataSource.PushStatus
import com.sysabex.gollercepte.data.PushRepository

class PushViewModel(private val pushRepository: PushRepository) : ViewModel() {

    val registeredMatches = MutableLiveData<HashMap<String, ArrayList<String>>>()
    private var _inboxPushes: MutableLiveData<List<ObsalioPushObject>> = MutableLiveData()
    private var _inboxCount: MutableLiveData<Int> = MutableLiveData()
    val inboxCount: LiveData<Int>
        get() = _inboxCount

    val inboxPushes: LiveData<List<ObsalioPushObject>>
        get() = _inboxPushes

    fun getInboxPushes(refresh: Boolean, status: PushStatus? = null) {
        pushRepository.getInboxPushes(status, refresh, object : InboxCallback {
            override fun onSuccess(inboxPushes: MutableList<ObsalioPushObject>) {
                // Orders the pushes by pushId, highest first, before posting them.
                _inboxPushes.postValue(inboxPushes.sortedByDescending { it.pushId })
            }

            override fun onFail() {

            }

        })
    }

    //Inbox push update edilmesi için
    fun updateInbox(pushes: List<ObsalioPushObject>, status: PushStatus) {
        pushRepository.updateInboxPushes(pushes, status)
    }

    //Inboxtaki push count'u
    fun fetchInboxCount(status: PushStatus) {
        pushRepository.fetchInboxCount(status, true, object : InboxCountCallback {
            override fun onSuccess(count: Int) {
                _inboxCount.postValue(count)
            }

            override fun onFail() {

            }

        })
    }

    fun updateInbox(push: ObsalioPushObject, status: PushStatus) {
        // Wraps the single push in a one-element list and delegates to the list overload.
        updateInbox(mutableListOf<ObsalioPushObject>().apply {
            add(push)
        }, status)
    }

    fun getRegisteredMatches(context: Context) {
        PushNotificationManager.fetchAndSaveObsalioPushTags(
            context,
            object : PushNotificationManager.OnRemotePushTagsReceiveListener {
                // This overload is left empty; only the three-map overload below updates state.
                override fun onSuccess(pushTagResponse: ObsalioPushTagResponse) {

                }

                override fun onSuccess(
                    teams: HashMap<String, ArrayList<String>>,
                    matches: HashMap<String, ArrayList<String>>,
                    tvs: HashMap<String, ArrayList<String>>
                ) {
                    // Only the matches map is kept; teams and tvs are ignored. Assigning value
                    // instead of calling postValue requires this callback to run on the main
                    // thread.
                    registeredMatches.value = matches
                }

                override fun onFailure(t: Throwable?) {
                    t?.printStackTrace()
                }
            }
        )
    }
}
