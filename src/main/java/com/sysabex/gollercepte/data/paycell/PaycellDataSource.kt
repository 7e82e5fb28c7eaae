/*
 * Declares the Paycell operations that a data source must provide, covering terms, 3D session ids,
 * stored payment methods, payment, card tokens and card lists. Each operation takes its request
 * object where it needs one, together with its own callback interface. Every operation returns
 * Unit, so the outcome reaches the caller only through that callback's onLoadData or onFail.
 */
package com.sysabex.gollercepte.data.paycell

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.CardListResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.CardTokenRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.CardTokenResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.CreatePaymentMethodRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.DeletePaymentMethodRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.DeletePaymentMethodResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.PayRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.PayResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.PaycellTermsResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.PaymentMethodResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.Session3dIdRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.Session3dIdResponse

interface PaycellDataSource {

    /**
     * Each callback pairs a success hook that takes a nullable response with an onFail that takes
     * a nullable Throwable, so implementers must handle null in both.
     */
    interface AgreementCallback {

        fun onLoadData(agreementResponse: BaseResponse<PaycellTermsResponse>?)

        fun onFail(t: Throwable?)
    }

    interface Session3dDataCallback {

        fun onLoadData(session3dIdResponse: BaseResponse<Session3dIdResponse>?)

        fun onFail(t: Throwable?)
    }

    interface PaymentMethodCallback {

        fun onLoadData(orderResponse: BaseResponse<PaymentMethodResponse>?)

        fun onFail(t: Throwable?)
    }

    interface DeletePaymentMethodCallback {

        fun onLoadData(orderResponse: BaseResponse<DeletePaymentMethodResponse>?)

        fun onFail(t: Throwable?)
    }

    interface PaymentCallback {

        fun onLoadData(payResponse: BaseResponse<PayResponse>?)

        fun onFail(t: Throwable?)
    }

    /**
     * Unlike the other callbacks, this one receives the CardTokenResponse directly rather than
     * wrapped in BaseResponse.
     */
    interface CardTokenDataCallback {

        fun onLoadData(tokenResponse: CardTokenResponse?)

        fun onFail(t: Throwable?)
    }

    interface CardListDataCallback{

        fun onLoadData(cardListResponse: BaseResponse<CardListResponse>?)

        fun onFail(t: Throwable?)

    }

    fun getPaycellTerms(callback: AgreementCallback)

    fun get3dSessionId(session3dIdRequest: Session3dIdRequest, callback: Session3dDataCallback)

    fun createPaymentMethod(requestCreate: CreatePaymentMethodRequest, callback: PaymentMethodCallback)

    fun deletePaymentMethod(requestDelete: DeletePaymentMethodRequest, callback: DeletePaymentMethodCallback)

    fun doPay(request: PayRequest, callback: PaymentCallback)

    fun getCardToken(cardTokenRequest: CardTokenRequest, callback: CardTokenDataCallback)

    /**
     * This is the only member with a default body, so implementations compile without overriding
     * it.
     */
    fun getCardList(dataCallback: CardListDataCallback){

    }
}
