/*
 * Declares the callback-based contract for loading invite-friend info and store download chart
 * data. Each fetch takes a callback that gets either onSuccess with a possibly null body or onFail
 * with a possibly null Throwable.
 */
package com.sysabex.gollercepte.data.invitefriend

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.InviteFriendInfo
import com.weltato.sysabexGollerCepte.network.services.entertainment.StoreDownloadChartResponse
import java.util.ArrayList

interface InviteFriendDataSource {
    fun fetchInviteFriendInfo(callback: InviteFriendInfoCallback)

    fun fetchStoreDownloadData(callback: StoreDownloadDataCallback);

    interface InviteFriendInfoCallback {
        fun onSuccess(body: BaseResponse<InviteFriendInfo>?)
        fun onFail(t: Throwable?)
    }

    interface StoreDownloadDataCallback {
        fun onSuccess(body: ArrayList<StoreDownloadChartResponse>?)
        fun onFail(t: Throwable?)
    }

}
