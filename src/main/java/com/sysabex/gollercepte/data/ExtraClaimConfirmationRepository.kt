/*
 * Forwards extra-claim confirmations and code confirm-and-pay requests to EntertainmentService,
 * enqueuing each Retrofit call and turning its outcome into the ConfirmationDataSource callbacks.
 * Only these two methods are overridden, so confirmAndPlay and the play-goal getConfirmation keep
 * their empty defaults and never answer. Results arrive later through Retrofit's callback, not
 * when the method returns.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ConfirmationResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsConfirmationRequest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtraClaimConfirmationRepository(private val entertainmentService: EntertainmentService) : ConfirmationDataSource {
    override fun confirmAndPay(
        codeConfirmRequest: CodeConfirmRequest,
        dataCallback: ConfirmationDataSource.ConfirmAndPlayCallback?
    ) {
        entertainmentService.confirmAndPay(codeConfirmRequest).enqueue(object: Callback<CodeConfirmResponse>{
            override fun onFailure(call: Call<CodeConfirmResponse>, t: Throwable) {
                // A transport failure passes its Throwable on; a null dataCallback makes every
                // outcome a no-op.
                dataCallback?.onFail(t)
            }

            override fun onResponse(
                call: Call<CodeConfirmResponse>,
                responseCode: Response<CodeConfirmResponse>
            ) {
                // A 2xx status hands over body(), which may be null; any other status calls
                // onFail(null), so a null Throwable marks an HTTP error rather than a network
                // failure.
                if (responseCode.isSuccessful) {
                    dataCallback?.onLoadData(responseCode.body())
                } else {
                    dataCallback?.onFail(null)
                }
            }

        })
    }

    override fun getConfirmation(
        extraClaimsConfirmationRequest: ExtraClaimsConfirmationRequest,
        dataCallback: ConfirmationDataSource.ConfirmationDataCallback?
    ) {
        // Uses the same success and failure mapping as confirmAndPay, but for the extra-claims
        // endpoint.
        entertainmentService.getExtraClaimsConfirmation(extraClaimsConfirmationRequest).enqueue(object : Callback<ConfirmationResponse> {
            override fun onFailure(call: Call<ConfirmationResponse>, t: Throwable) {
                dataCallback?.onFail(t)
            }

            override fun onResponse(
                call: Call<ConfirmationResponse>,
                response: Response<ConfirmationResponse>
            ) {
                if (response.isSuccessful) {
                    dataCallback?.onLoadData(response.body())
                } else {
                    dataCallback?.onFail(null)
                }
            }
        })
    }
}
