/*
 * Loads onboarding data into a BaseDataCallback, reusing a cached response when it holds one and
 * otherwise calling getPlayerData on the generated OnBoardingService. Every failure, whether an
 * HTTP error, a meta return code other than "0" or an unexpected exception, is thrown inside the
 * try and turned into an onFail call by the catch blocks. The cachedResponse and lastResponse
 * fields come from BaseRepo, so one repo instance keeps its cached result across calls.
 */
package com.sysabex.gollercepte.data.onboarding

import com.google.gson.Gson
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.BaseRepo
import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.gollercepte.data.ErrorData
import com.sysabex.gollercepte.data.network.OnBoardingService
import com.sysabex.gollercepte.exception.AuthException
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.NullException

class OnBoardingRepo : BaseRepo() {

    val service: OnBoardingService =
        ServiceGenerator.createService(OnBoardingService::class.java)


    suspend fun fetchOnBoardingData(callback: BaseDataCallback<OnBoardingResponse>) {

        if (callback == null) return

        try {
            // A cached body is reused only if it is an OnBoardingResponse; anything else falls
            // through to a network call.
            val response = cachedResponse?.body()

            if (response != null && response is OnBoardingResponse) {
                // This call sits inside the try, so an exception thrown by the callback itself
                // also ends in onFail.
                callback.onDataLoad(response)
                return
            }

            val response1 = service.getPlayerData()

            if (response1 == null) {
                throw NullException()
            }

            if (response1.isSuccessful) {

                // A successful response with an empty body ends in onFail.
                val dataResponse: Any = response1.body() ?: throw NullException()
                // Only a body whose meta code is "0" is cached for the next call.
                cachedResponse = if (dataResponse !is BaseResponseK<*> || dataResponse.meta?.return_code == "0") response1 else null
                if (dataResponse is BaseResponseK<*>) {
                    if (dataResponse.meta?.return_code == "0") {
                        callback.onDataLoad(dataResponse as OnBoardingResponse)
                    } else {
                        val baseException = BaseException()
                        baseException.serverMessage = dataResponse.meta?.message
                        baseException.messageText = dataResponse.meta?.message_text
                        throw baseException
                    }
                } else {
                    // If the body is not an OnBoardingResponse, this cast throws and the last
                    // catch turns that into onFail.
                    callback.onDataLoad(dataResponse as OnBoardingResponse)
                }
            } else {
                // runCatching leaves errorData null when the error body is missing or not valid
                // JSON, so the messages fall back to "Not found".
                val errorData = runCatching { Gson().fromJson(
                    response1.errorBody()?.string(), ErrorData::class.java
                ) }.getOrNull()
                // Only assigned here, on HTTP failure, so the catch blocks can prepend this
                // response's headers.
                lastResponse = response1
                when (response1.code()) {
                    // Only status 401 becomes an AuthException, which the first catch passes to
                    // onFail unchanged.
                    401 -> {
                        val baseException = AuthException()
                        baseException.serverMessage = errorData?.message ?: "Not found"
                        baseException.messageText = "Bir hata oluştu"
                        throw baseException
                    }
                    else -> {
                        val baseException = BaseException()
                        baseException.serverMessage = errorData?.message ?: "Not found"
                        baseException.messageText = "Bir hata oluştu"
                        throw baseException
                    }
                }
            }
        } catch (e: AuthException) {
            callback.onFail(e)
            e.printStackTrace()
        } catch (e: BaseException) {
            val baseException = BaseException()
            // The caught exception is replaced: serverMessage joins the last failed response's
            // headers, the exception message and the old serverMessage, while messageText is not
            // copied.
            baseException.serverMessage = "" + lastResponse?.headers() + e.message + '\n' + e.serverMessage + ""
            callback.onFail(baseException)
            e.printStackTrace()
        } catch (e: Exception) {

            val baseException = BaseException()
            // Catches anything not caught above, such as a network error from getPlayerData or a
            // failed cast.
            baseException.serverMessage = "" + lastResponse?.headers() + e.message + '\n'
            callback.onFail(baseException)
            e.printStackTrace()
        }
    }
}
