/*
 * Sends each payment-related request asynchronously and reports its outcome to one caller-supplied
 * callback, through either onLoadData or onFail. Every method logs its name, enqueues a Retrofit
 * call, and then sorts the response three ways. A non-2xx status fails with null. A body whose
 * meta.return_code is accepted is passed on whole. Anything else fails with a RuntimeException
 * that carries the server text when that text is non-empty. getCardList accepts one extra code,
 * and getCardToken posts a hand-built XML body and reads its result fields from a bare
 * CardTokenResponse.
 */
package com.sysabex.gollercepte.data.paycell

import com.sysabex.gollercepte.data.paycell.PaycellDataSource.AgreementCallback
import com.sysabex.gollercepte.data.paycell.PaycellDataSource.CardListDataCallback
import com.sysabex.gollercepte.data.paycell.PaycellDataSource.CardTokenDataCallback
import com.sysabex.gollercepte.data.paycell.PaycellDataSource.DeletePaymentMethodCallback
import com.sysabex.gollercepte.data.paycell.PaycellDataSource.PaymentCallback
import com.sysabex.gollercepte.data.paycell.PaycellDataSource.PaymentMethodCallback
import com.sysabex.gollercepte.data.paycell.PaycellDataSource.Session3dDataCallback
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.CardListResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.CardTokenRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.CardTokenResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.CreatePaymentMethodRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.DeletePaymentMethodRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.DeletePaymentMethodResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.PayRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.PayResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.PaycellService
import com.weltato.sysabexGollerCepte.network.services.paycell.PaycellTermsResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.PaymentMethodResponse
import com.weltato.sysabexGollerCepte.network.services.paycell.Session3dIdRequest
import com.weltato.sysabexGollerCepte.network.services.paycell.Session3dIdResponse
import com.weltato.sysabexGollerCepte.utils.Constants
import com.weltato.sysabexGollerCepte.utils.Logger
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All network work goes to the injected service, and the only field is a read-only list, so calls
 * need no set-up or fixed order.
 */
class PaycellRepository(
    private val paycellService: PaycellService
) : PaycellDataSource {

    /**
     * Codes are compared by exact string equality with meta.return_code, so a null code or a
     * padded one such as " 0" is treated as failure.
     */
    private val allowedResultCodes = listOf("0")

    /**
     * Returns at once. Retrofit later runs exactly one of onResponse or onFailure, and each branch
     * below calls exactly one callback method, so the caller hears once per call.
     */
    override fun createPaymentMethod(
        requestCreate: CreatePaymentMethodRequest,
        callback: PaymentMethodCallback
    ) {
        Logger.d("createPaymentMethod", "PaycellRepository")

        // enqueue runs the request asynchronously, so nothing after this statement can rely on the
        // result having arrived.
        paycellService.createPaymentMethod(requestCreate)
            .enqueue(object : Callback<BaseResponse<PaymentMethodResponse>> {
                override fun onFailure(
                    call: Call<BaseResponse<PaymentMethodResponse>>,
                    t: Throwable
                ) {
                    // Reached when no usable response was obtained, such as a timeout, a
                    // connection error or a body that failed to convert. The throwable is passed
                    // on unchanged, and the callback runs before the log line.
                    callback.onFail(t)
                    // A missing cause or message is printed as an empty string rather than the
                    // word null.
                    Logger.d("onFailure: ${t.cause ?: ""} ${t.message ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<BaseResponse<PaymentMethodResponse>>,
                    response: Response<BaseResponse<PaymentMethodResponse>>
                ) {
                    // Any status outside 200–299, such as 404 or 500, lands here. onFail gets
                    // null, so receivers must accept a null throwable and get no message text.
                    if (!response.isSuccessful) {
                        callback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if (allowedResultCodes.contains(response.body()?.meta?.return_code)) {
                        // The whole BaseResponse is passed on, including meta, and not just its
                        // payload, so receivers can still inspect meta.return_code
                        // themselves.
                        callback.onLoadData(response.body())
                    } else {
                        // An empty message_text is mapped to null, so the exception message is
                        // either real text or null, never blank. A 200 response with no body also
                        // ends up here: body() is null, so return_code is null and not in the
                        // list, which leaves messageText null.
                        val messageText =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.meta?.message_text
                            }

                        // For example, return_code "5" with message_text "Card expired" gives
                        // onFail a RuntimeException whose message is "Card expired".
                        callback.onFail(RuntimeException(messageText))
                        // With a null body this logs "error code: null" followed by an empty text
                        // part.
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }

    /**
     * Applies the same status and return-code checks as createPaymentMethod. Only the request and
     * payload types differ.
     */
    override fun deletePaymentMethod(
        requestDelete: DeletePaymentMethodRequest,
        callback: DeletePaymentMethodCallback
    ) {
        Logger.d("deletePaymentMethod", "PaycellRepository")

        paycellService.deletePaymentMethod(requestDelete)
            .enqueue(object : Callback<BaseResponse<DeletePaymentMethodResponse>> {
                override fun onFailure(
                    call: Call<BaseResponse<DeletePaymentMethodResponse>>,
                    t: Throwable
                ) {
                    callback.onFail(t)
                    // Unlike createPaymentMethod, only the cause is logged here, so a throwable
                    // without a cause leaves this line with an empty suffix.
                    Logger.d("onFailure: ${t.cause ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<BaseResponse<DeletePaymentMethodResponse>>,
                    response: Response<BaseResponse<DeletePaymentMethodResponse>>
                ) {
                    if (!response.isSuccessful) {
                        // Deletion is reported as failed even if the server acted on it. The HTTP
                        // status alone decides this branch.
                        callback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if (allowedResultCodes.contains(response.body()?.meta?.return_code)) {
                        // Receives the full BaseResponse<DeletePaymentMethodResponse>, and its
                        // payload may still be null when meta says "0".
                        callback.onLoadData(response.body())
                    } else {
                        val messageText =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.meta?.message_text
                            }

                        callback.onFail(RuntimeException(messageText))
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }

    /**
     * Sends the payment once, with no retry here. An HTTP 200 whose return_code is not "0" is
     * reported through onFail, not onLoadData.
     */
    override fun doPay(
        request: PayRequest,
        callback: PaymentCallback
    ) {
        Logger.d("doPay", "PaycellRepository")

        paycellService.doPay(request)
            .enqueue(object : Callback<BaseResponse<PayResponse>> {
                override fun onFailure(call: Call<BaseResponse<PayResponse>>, t: Throwable) {
                    callback.onFail(t)
                    Logger.d("onFailure: ${t.cause ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<BaseResponse<PayResponse>>,
                    response: Response<BaseResponse<PayResponse>>
                ) {
                    // Transport-level rejection: the payment body is never inspected, so
                    // onFail(null) does not say whether a charge happened.
                    if (!response.isSuccessful) {
                        callback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if (allowedResultCodes.contains(response.body()?.meta?.return_code)) {
                        // The body is handed on only for return_code "0". Any other code, even
                        // with a payload present, goes to the else branch.
                        callback.onLoadData(response.body())
                    } else {
                        val messageText =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.meta?.message_text
                            }

                        // The exception type is always RuntimeException, so receivers can tell
                        // server rejections apart from onFailure throwables only by type or
                        // message.
                        callback.onFail(RuntimeException(messageText))
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }

    /**
     * Requests a session id and follows the same three-way outcome. The callback receives the
     * whole BaseResponse<Session3dIdResponse> only when return_code is "0".
     */
    override fun get3dSessionId(
        session3dIdRequest: Session3dIdRequest,
        callback: Session3dDataCallback
    ) {
        Logger.d("get3dSessionId", "PaycellRepository")

        paycellService.get3dSessionId(session3dIdRequest)
            .enqueue(object : Callback<BaseResponse<Session3dIdResponse>> {
                override fun onFailure(call: Call<BaseResponse<Session3dIdResponse>>, t: Throwable) {
                    callback.onFail(t)
                    Logger.d("onFailure: ${t.cause ?: ""} ${t.message ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<BaseResponse<Session3dIdResponse>>,
                    response: Response<BaseResponse<Session3dIdResponse>>
                ) {
                    // A non-2xx status gives onFail(null) before any meta field is read.
                    if (!response.isSuccessful) {
                        callback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if (allowedResultCodes.contains(response.body()?.meta?.return_code)) {
                        callback.onLoadData(response.body())
                    } else {
                        val messageText =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.meta?.message_text
                            }

                        // The server message, when non-empty, becomes the exception message shown
                        // to the receiver.
                        callback.onFail(RuntimeException(messageText))
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }

    /**
     * Takes no request object. Unlike the other methods, it treats a second return code as success
     * as well.
     */
    override fun getCardList(dataCallback: CardListDataCallback) {
        Logger.d("getCardList", "PaycellRepository")

        paycellService.getCardList()
            .enqueue(object : Callback<BaseResponse<CardListResponse>> {
                override fun onFailure(call: Call<BaseResponse<CardListResponse>>, t: Throwable) {
                    dataCallback.onFail(t)
                    Logger.d("onFailure: ${t.cause ?: ""} ${t.message ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<BaseResponse<CardListResponse>>,
                    response: Response<BaseResponse<CardListResponse>>
                ) {
                    // A failed HTTP status returns early, so the widened code list below is
                    // checked only for 2xx responses.
                    if (!response.isSuccessful) {
                        dataCallback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if ((allowedResultCodes + "90012").contains(response.body()?.meta?.return_code)) {
                        // Reached for return_code "0" or "90012". The list ["0", "90012"] is built
                        // anew on each response and allowedResultCodes itself is unchanged, so the
                        // other methods still accept only "0". Receivers that need to tell the two
                        // codes apart must read meta.return_code.
                        dataCallback.onLoadData(response.body())
                    } else {
                        val messageText =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.meta?.message_text
                            }

                        // Any other code, including null from a missing body, fails with the
                        // server text or a null message.
                        dataCallback.onFail(RuntimeException(messageText))
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }

    /**
     * Differs from the other methods: it posts XML and checks fields of CardTokenResponse
     * directly, because that response has no BaseResponse meta wrapper.
     */
    override fun getCardToken(
        cardTokenRequest: CardTokenRequest,
        callback: CardTokenDataCallback
    ) {
        Logger.d("getCardToken", "PaycellRepository")

        // Builds the body by string concatenation in the fixed order ccNo, expDateMonth,
        // expDateYear, inserting each value through its string form.
        val requestXml =
            "<ccRequest>" +
                    "<ccNo>${cardTokenRequest.cardNo}</ccNo>" +
                    "<expDateMonth>${cardTokenRequest.expireMonth}</expDateMonth>" +
                    "<expDateYear>${cardTokenRequest.expireYear}</expDateYear>" +
                    "</ccRequest>"

        // The media type names no charset, so OkHttp encodes the string as UTF-8 and sends the
        // Content-Type as text/xml with charset utf-8.
        val requestBody = RequestBody.create(
            MediaType.parse("text/xml"),
            requestXml
        )

        // The target URL is passed in on every call from Constants.PAYCELL_TOKEN_URL, together
        // with the prepared body.
        paycellService.getCardToken(Constants.PAYCELL_TOKEN_URL, requestBody)
            .enqueue(object : Callback<CardTokenResponse> {
                override fun onFailure(call: Call<CardTokenResponse>, t: Throwable) {
                    callback.onFail(t)
                    Logger.d("onFailure: ${t.cause ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<CardTokenResponse>,
                    response: Response<CardTokenResponse>
                ) {
                    // Same HTTP status gate as the other methods: any non-2xx status gives
                    // onFail(null).
                    if (!response.isSuccessful) {
                        callback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if (response.body()?.operationResultCode == "0") {
                        // Success means operationResultCode equals "0" exactly. This is compared
                        // inline, not through allowedResultCodes, so changing that list does not
                        // affect this method.
                        callback.onLoadData(response.body())
                    } else {
                        // operationResultDescription takes the place of message_text here, and an
                        // empty value again maps to null.
                        val messageText =
                            if (response.body()?.operationResultDescription.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.operationResultDescription
                            }

                        callback.onFail(RuntimeException(messageText))
                        // The log shows operationResultCode, for example "error code: 12 " when
                        // the description is empty.
                        Logger.d(
                            "onFailure: error code: ${response.body()?.operationResultCode} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }

    /**
     * Fetches the terms with no request argument and applies the usual "0" return-code check.
     */
    override fun getPaycellTerms(callback: AgreementCallback) {
        Logger.d("getPaycellTerms", "PaycellRepository")

        paycellService.getPaycellTerms()
            .enqueue(object : Callback<BaseResponse<PaycellTermsResponse>> {
                override fun onFailure(
                    call: Call<BaseResponse<PaycellTermsResponse>>,
                    t: Throwable
                ) {
                    callback.onFail(t)
                    Logger.d("onFailure: ${t.cause ?: ""}", "PaycellRepository")
                }

                override fun onResponse(
                    call: Call<BaseResponse<PaycellTermsResponse>>,
                    response: Response<BaseResponse<PaycellTermsResponse>>
                ) {
                    // A non-2xx status means no terms are delivered, and onFail receives null.
                    if (!response.isSuccessful) {
                        callback.onFail(null)
                        Logger.d("onFailure: unsuccessful", "PaycellRepository")

                    } else if (allowedResultCodes.contains(response.body()?.meta?.return_code)) {
                        // The whole BaseResponse is delivered, and the terms payload is not
                        // unwrapped or checked for null here.
                        callback.onLoadData(response.body())
                    } else {
                        val messageText =
                            if (response.body()?.meta?.message_text.isNullOrEmpty()) {
                                null
                            } else {
                                response.body()?.meta?.message_text
                            }

                        // A non-"0" code fails with the server text, or with a null message when
                        // the text is empty.
                        callback.onFail(RuntimeException(messageText))
                        Logger.d(
                            "onFailure: error code: ${response.body()?.meta?.return_code} ${messageText ?: ""}",
                            "PaycellRepository"
                        )
                    }
                }
            })
    }
}
