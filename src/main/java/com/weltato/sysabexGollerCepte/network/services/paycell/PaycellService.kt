/*
 * Retrofit calls for card payments. get3dSessionId returns a session id, and both saving a card
 * and paying send that id back. getCardToken is the only call whose answer is not wrapped in
 * BaseResponse.
 */
package com.weltato.sysabexGollerCepte.network.services.paycell

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface PaycellService {

    @POST("paycell/create-payment-method")
    fun createPaymentMethod(@Body request: CreatePaymentMethodRequest): Call<BaseResponse<PaymentMethodResponse>>

    @POST("paycell/delete-payment-method")
    fun deletePaymentMethod(@Body request: DeletePaymentMethodRequest): Call<BaseResponse<DeletePaymentMethodResponse>>

    @POST("paycell/pay")
    fun doPay(@Body request: PayRequest): Call<BaseResponse<PayResponse>>

    /**
     * The answer carries threeDSessionID for the later save or pay request, and the amount as
     * text.
     */
    @POST("paycell/3d-session-id")
    fun get3dSessionId(@Body request: Session3dIdRequest): Call<BaseResponse<Session3dIdResponse>>

    @GET("paycell/card-list")
    fun getCardList(): Call<BaseResponse<CardListResponse>>

    /**
     * Goes to the card token address (outside the API) with the XML card request as body.
     */
    @POST
    fun getCardToken(@Url url: String, @Body body: RequestBody): Call<CardTokenResponse>

    @GET("paycell/terms")
    fun getPaycellTerms(): Call<BaseResponse<PaycellTermsResponse>>
}
