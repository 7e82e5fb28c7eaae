/*
 * Declares the contract for confirmation calls, each reporting back through a callback whose
 * onLoadData receives the possibly null response and whose onFail receives a possibly null
 * Throwable. Every method has an empty default body, so an implementation overrides only the calls
 * it supports, and any other call returns without ever touching the callback.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ConfirmationResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsConfirmationRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayGoalConfirmationRequest

interface ConfirmationDataSource {
    interface ConfirmationDataCallback {
        fun onLoadData(baseResponse: ConfirmationResponse?)
        fun onFail(t: Throwable?)
    }

    fun getConfirmation(
        extraClaimsConfirmationRequest: ExtraClaimsConfirmationRequest,
        dataCallback: ConfirmationDataCallback?
    ) {
        // not implemented
    }

    fun getConfirmation(
        playGoalConfirmationRequest: PlayGoalConfirmationRequest,
        dataCallback: ConfirmationDataCallback?
    ) {
        // not implemented
    }

    interface ConfirmAndPlayCallback {
        fun onLoadData(baseResponseCode: CodeConfirmResponse?)
        fun onFail(t: Throwable?)
    }

    /**
     * confirmAndPay and confirmAndPlay take the same request type and share
     * ConfirmAndPlayCallback; an implementation can override either one on its own.
     */
    fun confirmAndPay(
        codeConfirmRequest: CodeConfirmRequest,
        dataCallback: ConfirmAndPlayCallback?
    ) {
        // not implemented
    }

    fun confirmAndPlay(
        codeConfirmRequest: CodeConfirmRequest,
        dataCallback: ConfirmAndPlayCallback?
    ) {
        // not implemented
    }
}
