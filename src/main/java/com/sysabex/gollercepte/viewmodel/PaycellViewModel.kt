/*
 * Runs a card payment flow through a repository and publishes each result in LiveData for a screen
 * to observe. A 3D session starts in one of two ways: getCardToken turns raw card fields into a
 * token and then calls get3dSessionId with no argument, or get3dSessionId is called directly with
 * payment data naming a saved card. A successful session posts a ThreeDRequest to _cardInfo.
 * Later, createPaymentMethodAndPay or pay reads the stored threeDSessionId, cardToken, paymentData
 * and packageId, so the earlier steps must fill those fields first. Each request adds a loading
 * task under its own name and removes it when its callback arrives.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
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
import com.weltato.sysabexGollerCepte.network.services.paycell.ThreeDRequest
import com.weltato.sysabexGollerCepte.network.services.premium.PackageMethodPrice
import com.weltato.sysabexGollerCepte.network.services.premium.PremiumService
import com.sysabex.gollercepte.data.paycell.PaycellDataSource
import com.sysabex.gollercepte.data.paycell.PaycellRepository

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaycellViewModel constructor(private val repo: PaycellRepository) : BaseViewModel() {

    private val _cardListLiveData = MutableLiveData<CardListResponse?>()

    /**
     * The Boolean is true only for failures from createPaymentMethodAndPay; every other failure
     * that reaches this dialog posts false.
     */
    private val _errorMessageDialog = MutableLiveData<Pair<String?, Boolean>>()
    private val _errorMessageToast = MutableLiveData<Pair<String?, Boolean>>()

    private val _cardInfo = MutableLiveData<ThreeDRequest>()


    /**
     * Pairs the pay response with the packageId as it stands when the response arrives.
     */
    private val _paymentResult = MutableLiveData<Pair<PayResponse, Int>>()
    /**
     * Carries whether the delete succeeded, plus the ID that was sent, so the observer can tell
     * which card the result refers to.
     */
    private val _deletePaymentResult = MutableLiveData<Pair<Boolean, String>>()
    private val _paycellTermsResult = MutableLiveData<PaycellTermsResponse>()
    private val _priceAndMethodResult = MutableLiveData<List<PackageMethodPrice>>()


    /**
     * Set only by a successful get3dSessionId. pay and createPaymentMethodAndPay read it with !!,
     * so they throw if no session has been obtained yet.
     */
    private var threeDSessionId: String? = null
    /**
     * Set only by a successful getCardToken and cleared when get3dSessionId receives paymentData.
     * get3dSessionId checks it to choose a token-based or card-ID-based request.
     */
    private var cardToken: String? = null
    /**
     * pay reads "cardId" and "offerId" from this map, and createPaymentMethodAndPay reads
     * "cardAlias".
     */
    private var paymentData: HashMap<String, String>? = null
    /**
     * Must be set before get3dSessionId or pay runs, because both read it with !!.
     */
    var packageId: Int? = null

    fun getCardInfo(): LiveData<ThreeDRequest> {
        return _cardInfo
    }

    fun getCardListLiveData(): LiveData<CardListResponse?> {
        return _cardListLiveData
    }

    fun getErrorMessageDialog(): LiveData<Pair<String?, Boolean>> {
        return _errorMessageDialog
    }

    fun getErrorMessageToast(): LiveData<Pair<String?, Boolean>> {
        return _errorMessageToast
    }

    fun getPaymentResult(): LiveData<Pair<PayResponse, Int>> {
        return _paymentResult
    }

    fun getDeletePaymentResult(): LiveData<Pair<Boolean, String>> {
        return _deletePaymentResult
    }

    fun getPaycellTermsResult(): LiveData<PaycellTermsResponse> {
        return _paycellTermsResult
    }

    fun getPriceAndMethodResult(): LiveData<List<PackageMethodPrice>> {
        return _priceAndMethodResult
    }




    /**
     * Registers a payment method from the current 3D session and card token, then pays with the ID
     * the service returns.
     */
    fun createPaymentMethodAndPay() {
        addLoadingTask("createPaymentMethodAndPay")

        val request = CreatePaymentMethodRequest(threeDSessionId!!, cardToken = cardToken,
                cardAlias = paymentData?.get("cardAlias"))
        repo.createPaymentMethod(request, object : PaycellDataSource.PaymentMethodCallback {

            override fun onFail(t: Throwable?) {
                removeLoadingTask("createPaymentMethodAndPay")
                _errorMessageDialog.postValue(Pair(t?.message, true))
            }

            override fun onLoadData(baseResponse: BaseResponse<PaymentMethodResponse>?) {
                // If the response has no data or an empty paymentMethodID, nothing is posted and
                // the flow ends quietly. Otherwise pay adds its own loading task before this one
                // is removed.
                baseResponse?.data?.let {
                    if (!it.paymentMethodID.isNullOrEmpty()) {
                        pay(baseResponse.data!!.paymentMethodID)
                    }
                }
                removeLoadingTask("createPaymentMethodAndPay")

            }


        })
    }

    fun deletePaymentMethod(paymentMethodID: String) {
        addLoadingTask("deletePaymentMethod")

        val request = DeletePaymentMethodRequest(paymentMethodID)
        repo.deletePaymentMethod(request, object : PaycellDataSource.DeletePaymentMethodCallback {
            override fun onLoadData(baseResponse: BaseResponse<DeletePaymentMethodResponse>?) {
                // Success means only that meta.return_code equals "0". A null response or null
                // meta gives false.
                _deletePaymentResult.postValue(Pair(baseResponse?.meta?.return_code == "0", paymentMethodID))
                removeLoadingTask("deletePaymentMethod")

            }

            override fun onFail(t: Throwable?) {
                removeLoadingTask("deletePaymentMethod")
                _errorMessageDialog.postValue(Pair(t?.message, false))
            }

        })

    }

    /**
     * Calls PremiumService through ServiceGenerator rather than through the repository.
     * _priceAndMethodResult receives either the list or null.
     */
    fun fetchPricesAndMethods(packageId: Int) {
        addLoadingTask("fetchPricesAndMethods")

        PremiumService::class.java?.let {
            ServiceGenerator.createService(it)?.getSubscriptionPackageMethodAndPrices(packageId.toString())?.enqueue(
                object : Callback<BaseResponse<List<PackageMethodPrice>>> {
                    override fun onResponse(call: Call<BaseResponse<List<PackageMethodPrice>>>,
                                            response: Response<BaseResponse<List<PackageMethodPrice>>>) {
                        removeLoadingTask("fetchPricesAndMethods")

                        // A non-successful HTTP status, a null body or null data is passed to
                        // onFailure with a null throwable. In every failure case the observer
                        // therefore receives null.
                        if (response.isSuccessful && response.body() != null && response.body()!!.data != null) {
                            _priceAndMethodResult.postValue(response.body()!!.data)
                        } else {
                            onFailure(call, null)
                        }
                    }

                    override fun onFailure(call: Call<BaseResponse<List<PackageMethodPrice>>>, t: Throwable?) {
                        t?.printStackTrace()
                        removeLoadingTask("fetchPricesAndMethods")

                        _priceAndMethodResult.postValue(null)

                    }

                })
        }
    }



    /**
     * Passed paymentData clears any earlier cardToken. With a cardToken this builds a request from
     * the token; otherwise the passed paymentData is stored and its "cardId" entry is used.
     * packageId must be set first.
     */
    fun get3dSessionId(paymentData: HashMap<String, String>? = null) {
        addLoadingTask("get3dSessionId")

        // lateinit is enough here because both branches below assign the request before the
        // repository call.
        lateinit var request: Session3dIdRequest
        // Passing paymentData switches the flow to a saved card, so any token left over from an
        // earlier getCardToken is dropped.
        if (paymentData != null) cardToken = null
        cardToken?.let {
            request = Session3dIdRequest(cardToken = it, packageID = packageId!!)
        } ?: run {
            // With no token, the paymentData argument must be non-null. Otherwise the !! on the
            // next line throws.
            this.paymentData = paymentData

            request = Session3dIdRequest(cardId = paymentData!!["cardId"], packageID = packageId!!)
        }

        repo.get3dSessionId(request, object : PaycellDataSource.Session3dDataCallback {

            override fun onFail(t: Throwable?) {
                removeLoadingTask("get3dSessionId")

                _errorMessageDialog.postValue(Pair(t?.message, false))
            }

            override fun onLoadData(baseResponse: BaseResponse<Session3dIdResponse>?) {
                removeLoadingTask("get3dSessionId")

                baseResponse?.data?.let {
                    // An empty or missing session ID leaves _cardInfo untouched, and no error is
                    // posted.
                    if (!it.threeDSessionID.isNullOrEmpty()) {
                        threeDSessionId = baseResponse.data!!.threeDSessionID
                        // The check reads the method's parameter, not the field. A call from
                        // getCardToken passes nothing and gets CREATE_CARD, while a call with
                        // saved-card data gets PAY.
                        val type = if (paymentData != null) ThreeDRequest.ThreeDRequestType.PAY else ThreeDRequest.ThreeDRequestType.CREATE_CARD
                        // The response's amount must be non-null here, or !! throws.
                        val request = ThreeDRequest(type, baseResponse.data!!.amount!!, threeDSessionId!!)
                        _cardInfo.postValue(request)
                    }
                }

            }
        })
    }


    /**
     * The observer receives null both when the request fails and when the response has no data.
     */
    fun getCardList() {
        addLoadingTask("getCardList")

        repo.getCardList(object : PaycellDataSource.CardListDataCallback {
            override fun onLoadData(baseResponse: BaseResponse<CardListResponse>?) {
                removeLoadingTask("getCardList")

                _cardListLiveData.postValue(baseResponse?.data)
            }

            override fun onFail(t: Throwable?) {
                removeLoadingTask("getCardList")

                _cardListLiveData.postValue(null)
            }
        })
    }

    fun getCardToken(paymentData: HashMap<String, String>) {
        addLoadingTask("getCardToken")

        this.paymentData = paymentData
        paymentData?.let {
            // cardNumber, expMonth and expYear must all be in the map, or !! throws before any
            // request is sent.
            val request = CardTokenRequest(it["cardNumber"]!!, it["expMonth"]!!, it["expYear"]!!)
            repo.getCardToken(request, object : PaycellDataSource.CardTokenDataCallback {
                override fun onFail(t: Throwable?) {
                    removeLoadingTask("getCardToken")

                    _errorMessageDialog.postValue(Pair(t?.message, false))
                }

                // A valid token is stored, and the call then chains into get3dSessionId with no
                // argument. That call takes the token branch and ends as a CREATE_CARD
                // ThreeDRequest.
                override fun onLoadData(tokenResponse: CardTokenResponse?) {
                    removeLoadingTask("getCardToken")

                    tokenResponse?.let {
                        var token = it.token
                        token?.let {
                            // the service may send the literal text "null" instead of a token
                            if (token == "null")
                                token = null
                            token?.let {
                                cardToken = it
                                get3dSessionId()
                            }
                        }

                    }
                }
            })
        }
    }

    fun getPaycellTerms() {
        addLoadingTask("getPaycellTerms")

        repo.getPaycellTerms(object : PaycellDataSource.AgreementCallback {
            override fun onFail(t: Throwable?) {
                removeLoadingTask("getPaycellTerms")

                _errorMessageDialog.postValue(Pair(t?.message, false))
            }

            // A response without data posts null.
            override fun onLoadData(baseResponse: BaseResponse<PaycellTermsResponse>?) {
                removeLoadingTask("getPaycellTerms")

                _paycellTermsResult.postValue(baseResponse?.data)
            }
        })
    }

    fun pay(paymentMethodID: String? = null) {
        addLoadingTask("pay")

        // If no paymentMethodID is given, it falls back to paymentData's "cardId". For example,
        // pay() after a saved-card session uses that card ID, while the call from
        // createPaymentMethodAndPay uses the newly returned ID. offerId must always be present.
        val request = PayRequest(packageId = packageId!!, paymentMethodID = paymentMethodID
                ?: paymentData?.get("cardId")!!, threeDSessionId = threeDSessionId!!, cardToken = cardToken, offerId = paymentData?.get("offerId")!!)
        repo.doPay(request, object : PaycellDataSource.PaymentCallback {

            override fun onFail(t: Throwable?) {
                _errorMessageDialog.postValue(Pair(t?.message, false))
                removeLoadingTask("pay")

            }

            override fun onLoadData(baseResponse: BaseResponse<PayResponse>?) {
                removeLoadingTask("pay")


                // A response without data posts nothing, so the observer sees no result and no
                // error.
                if (baseResponse?.data != null) {
                    _paymentResult.postValue(Pair(baseResponse.data!!, packageId!!))
                }

            }
        })
    }

}
