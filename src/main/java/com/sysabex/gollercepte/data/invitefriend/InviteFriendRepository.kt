/*
 * Implements InviteFriendDataSource by enqueuing Retrofit calls on the injected
 * EntertainmentService and turning each outcome into a call on the caller's callback. Both fetches
 * log the request first. Transport failures and non-2xx responses go to onFail. Only the invite
 * info fetch also checks the response envelope's meta before it reports success.
 */
package com.sysabex.gollercepte.data.invitefriend

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.entertainment.InviteFriendInfo
import com.weltato.sysabexGollerCepte.network.services.entertainment.StoreDownloadChartResponse
import com.weltato.sysabexGollerCepte.utils.Logger
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InviteFriendRepository(val entertainmentService: EntertainmentService) :
    InviteFriendDataSource {

    override fun fetchInviteFriendInfo(callback: InviteFriendDataSource.InviteFriendInfoCallback) {
        Logger.d("fetchInviteFriendInfo", "InviteFriendRepository")

        entertainmentService.getInviteFriendInfo().enqueue(object :
            Callback<BaseResponse<InviteFriendInfo>> {

            // On a network or conversion failure, the caller gets the original Throwable. The
            // stack trace and cause/message are logged after that, with missing parts printed as
            // empty text.
            override fun onFailure(call: Call<BaseResponse<InviteFriendInfo>>, t: Throwable) {
                callback.onFail(t)

                t.printStackTrace()
                // log error
                Logger.d("onFailure: ${t.cause ?: ""} ${t.message ?: ""}", "InviteFriendRepository")

            }

            override fun onResponse(call: Call<BaseResponse<InviteFriendInfo>>, response: Response<BaseResponse<InviteFriendInfo>>) {
                // A non-2xx HTTP status reports onFail with a null Throwable, so callers must
                // handle a failure that carries no exception.
                if (!response.isSuccessful) {
                    callback.onFail(null)
                    // log error
                    Logger.d("onFailure: unsuccessful", "InviteFriendRepository")
                } else {

                    // A 2xx response counts as success only when meta.return_code is exactly the
                    // string "0". A null body or meta makes the comparison false and falls through
                    // to the error branch.
                    if ("0" == response.body()?.meta?.return_code) {
                        callback.onSuccess(response.body())
                    } else {
                        // A null or empty message_text becomes a null exception message. For
                        // example, message_text "" gives RuntimeException(null), and the logged
                        // line then ends in empty text.
                        val errorMessage =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) null
                            else
                                response.body()?.meta?.message_text
                        callback.onFail(RuntimeException(errorMessage))
                        // log error
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${errorMessage
                                    ?: ""}", "InviteFriendRepository"
                        )
                    }

                }
            }
        })

    }

    override fun fetchStoreDownloadData(callback: InviteFriendDataSource.StoreDownloadDataCallback) {
        Logger.d("fetchStoreDownloadData", "InviteFriendRepository")

        entertainmentService.getChartData().enqueue(object :
            Callback<ArrayList<StoreDownloadChartResponse>> {

            override fun onFailure(call: Call<ArrayList<StoreDownloadChartResponse>>, t: Throwable) {
                callback.onFail(t)

                t.printStackTrace()
                // log error
                Logger.d("onFailure: ${t.cause ?: ""} ${t.message ?: ""}", "InviteFriendRepository")

            }

            // Non-2xx statuses go to onFail with a null Throwable, the same as for the invite info
            // fetch.
            override fun onResponse(call: Call<ArrayList<StoreDownloadChartResponse>>, response: Response<ArrayList<StoreDownloadChartResponse>>) {
                if (!response.isSuccessful) {
                    callback.onFail(null)
                    // log error
                    Logger.d("onFailure: unsuccessful", "InviteFriendRepository")
                } else {
                    // Any 2xx response goes straight to onSuccess without its body being checked,
                    // so the list passed on may be null.
                    callback.onSuccess(response.body())
                }
            }
        })

    }
}
