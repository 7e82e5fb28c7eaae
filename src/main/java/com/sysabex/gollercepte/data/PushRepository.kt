/*
 * Wraps the Obsalio push inbox behind PushDataSource and keeps the last successfully fetched inbox
 * in memory. getInboxPushes answers from that copy unless refresh is set or nothing is cached yet;
 * otherwise fetchInboxPushes asks Obsalio again. fetchInboxCount stores a one-shot listener in
 * inboxCountCallback and forces a fetch, and the next fetch to finish reports the count to that
 * listener. updateInboxPushes changes statuses through the cached inbox, so it does nothing until
 * a fetch has succeeded.
 */
package com.sysabex.gollercepte.data

import com.obsalio.Obsalio
import com.obsalio.ObsalioError
import com.obsalio.ObsalioInbox
import com.obsalio.ObsalioInboxFilter
import com.obsalio.ObsalioPushObject
import com.weltato.sysabexGollerCepte.utils.Logger

class PushRepository : PushDataSource {


    /**
     * Holds the inbox from the last successful fetch; failed fetches leave it unchanged.
     */
    var inbox : ObsalioInbox? = null

    /**
     * One-shot listener set by fetchInboxCount and cleared once the next fetch reports a count or
     * a failure.
     */
    private var inboxCountCallback: PushDataSource.InboxCountCallback? = null

    private fun fetchInboxPushes(
        status : PushDataSource.PushStatus?,
        callback: PushDataSource.InboxCallback?
    ){

        val obsalioInboxFilterBuilder: ObsalioInboxFilter.Builder =
            ObsalioInboxFilter.Builder()
     // With a null status the filter gets no status restriction.
     if(status!=null)   obsalioInboxFilterBuilder.status(status.value)
        obsalioInboxFilterBuilder.includeExpiredObjects(false)

        Obsalio.fetchInbox(obsalioInboxFilterBuilder.build(), object : ObsalioInbox.ObsalioInboxFetchCallback {
            override fun onFetchInbox(obsalioInbox: ObsalioInbox?, obsalioError: ObsalioError?) {
                // Both failure paths tell the list callback and any pending count listener, then
                // clear the listener, leaving inbox as it was.
                if (obsalioError != null) {
                    callback?.onFail()
                    inboxCountCallback?.onFail()
                    inboxCountCallback = null
                    return
                }
                if (obsalioInbox == null || obsalioInbox.pushObjects() == null) {
                    callback?.onFail()
                    inboxCountCallback?.onFail()
                    inboxCountCallback = null
                    return
                }


                this@PushRepository.inbox = obsalioInbox
                callback?.onSuccess(obsalioInbox.pushObjects())

                // A pending count listener is answered by whichever fetch finishes next, even one
                // started by getInboxPushes; if that fetch has a null status it throws here
                // instead of reporting.
                if(inboxCountCallback!=null){
                    if(status==null) throw RuntimeException("Push type must be specified for inbox count!")

                    inboxCountCallback!!.onSuccess(obsalioInbox.countForStatus(status.value))
                    inboxCountCallback = null
                }

                Logger.d("push inbox: " + obsalioInbox.countForStatus(7))
            }

        })
    }

    override fun fetchInboxCount(
        status: PushDataSource.PushStatus,
        refresh: Boolean,
        callback: PushDataSource.InboxCountCallback
    ) {
        inboxCountCallback = callback
        // Always fetches from the network with no list callback, so the result reaches only the
        // count listener; a second call before the answer arrives replaces the first listener.
        getInboxPushes(status,true,null)
    }

    override fun getInboxPushes(status : PushDataSource.PushStatus?,refresh : Boolean, callback: PushDataSource.InboxCallback?){

        if(inbox==null || refresh){
            fetchInboxPushes(status,callback)
        } else{
            callback?.onSuccess(inbox!!.pushObjects())
        }

    }

    override fun updateInboxPushes(
        pushes : List<ObsalioPushObject>?,
        status : PushDataSource.PushStatus,
        callback: PushDataSource.UpdateCallback?
    ) {
        // A null list, or no cached inbox, returns without calling the callback.
        if(pushes==null) return
        this.inbox?.updateStatus(pushes,status.value){
            // A non-null value from updateStatus means the update failed.
            if(it!=null){
                callback?.onFail()
            } else{
                callback?.onSuccess()
            }
        }


    }
}
