/*
 * Implements ConfirmationDataSource on top of the entertainment Retrofit service. Each method
 * enqueues one asynchronous call and passes the outcome to an optional callback. A transport or
 * conversion failure passes the Throwable to onFail, a non-2xx HTTP response calls onFail(null),
 * and a 2xx response passes the body, which may be null, to onLoadData. With a null callback the
 * request still runs, but its result is discarded.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ConfirmationResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayGoalConfirmationRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayGoalConfirmationRepository(private val entertainmentService: EntertainmentService) :
    ConfirmationDataSource {
    override fun getConfirmation(
        playGoalConfirmationRequest: PlayGoalConfirmationRequest,
        dataCallback: ConfirmationDataSource.ConfirmationDataCallback?
    ) {
        entertainmentService.getPlayGoalConfirmation(playGoalConfirmationRequest).enqueue(object :
            Callback<ConfirmationResponse> {
            override fun onFailure(call: Call<ConfirmationResponse>, t: Throwable) {
                dataCallback?.onFail(t)
            }

            override fun onResponse(call: Call<ConfirmationResponse>, response: Response<ConfirmationResponse>) {
                if (response.isSuccessful) {
                    dataCallback?.onLoadData(response.body())
                }else{
                    // A null argument here marks an HTTP error status, as opposed to a network or
                    // conversion failure, which arrives through onFailure with a Throwable.
                    dataCallback?.onFail(null)
                }
            }

        })
    }

    override fun confirmAndPlay(
        codeConfirmRequest: CodeConfirmRequest,
        dataCallback: ConfirmationDataSource.ConfirmAndPlayCallback?
    ) {
        // Uses the same success and failure mapping as getConfirmation, applied to the code
        // confirmation request.
        entertainmentService.confirmAndPlay(codeConfirmRequest).enqueue(object : Callback<CodeConfirmResponse> {
            override fun onFailure(call: Call<CodeConfirmResponse>, t: Throwable) {
                dataCallback?.onFail(t)
            }

            override fun onResponse(call: Call<CodeConfirmResponse>, responseCode: Response<CodeConfirmResponse>) {
                if (responseCode.isSuccessful) {
                    dataCallback?.onLoadData(responseCode.body())
                }else{
                    dataCallback?.onFail(null)
                }
            }

        })
    }
}
