/*
 * Loads invite-friend info and store download chart data through the repository, and publishes
 * each through its own LiveData. Each request registers a loading task id before the call and
 * removes it in every callback path, so the inherited loading flag turns off once both requests
 * end. Failures post the throwable's message to the inherited error LiveData.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.InviteFriendInfo
import com.weltato.sysabexGollerCepte.network.services.entertainment.StoreDownloadChartResponse
import com.sysabex.gollercepte.data.invitefriend.InviteFriendDataSource
import com.sysabex.gollercepte.data.invitefriend.InviteFriendRepository

class InviteFriendViewModel(private val inviteFriendRepository: InviteFriendRepository) :
    BaseViewModel() {

    private val _inviteFriendInfo = MutableLiveData<InviteFriendInfo>()
    val inviteFriendInfo: LiveData<InviteFriendInfo>
        get() = _inviteFriendInfo

    private val _storeDownloadData = MutableLiveData<ArrayList<StoreDownloadChartResponse>>()
    val storeDownloadData: LiveData<ArrayList<StoreDownloadChartResponse>>
        get() = _storeDownloadData

    fun fetchInviteFriendInfo() {
        addLoadingTask("fetchInboxCount")
        inviteFriendRepository.fetchInviteFriendInfo(object :
            InviteFriendDataSource.InviteFriendInfoCallback {

            override fun onFail(t: Throwable?) {
                removeLoadingTask("fetchInboxCount")
                errorMessageLiveData.postValue(t?.message)
            }

            override fun onSuccess(body: BaseResponse<InviteFriendInfo>?) {
                // A missing body or missing data is routed to onFail with no throwable, so loading
                // still ends and a null message is posted.
                if (body == null || body.data == null) {
                    onFail(null)
                } else {
                    _inviteFriendInfo.postValue(body.data)
                    removeLoadingTask("fetchInboxCount")
                }
            }
        })
    }

    fun fetchStoreDownloadData() {

        addLoadingTask("fetchStoreDownloadData")
        inviteFriendRepository.fetchStoreDownloadData(object :
            InviteFriendDataSource.StoreDownloadDataCallback {
            override fun onFail(t: Throwable?) {
                removeLoadingTask("fetchStoreDownloadData")
                errorMessageLiveData.postValue(t?.message)
            }

            override fun onSuccess(body: ArrayList<StoreDownloadChartResponse>?) {

                // A null body is published as is; only onFail posts an error.
                _storeDownloadData.postValue(body)
                removeLoadingTask("fetchStoreDownloadData")
            }
        })
    }
}
