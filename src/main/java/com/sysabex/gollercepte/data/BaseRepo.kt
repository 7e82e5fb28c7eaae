/*
 * Runs one service call for a repository and reports the outcome to a BaseDataCallback. It keeps
 * the last failed response and, if asked, a cached successful one. doDataProcess first serves a
 * cached body of the wanted type, otherwise calls serviceFun and unwraps BaseResponseK meta codes.
 * Any exception thrown on the way, including one from onDataLoad, ends in an onFail call. The
 * cache belongs to the repo instance and is shared by all its calls.
 */
package com.sysabex.gollercepte.data

import com.google.gson.Gson
import com.sysabex.gollercepte.exception.AuthException
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.exception.NullException

import retrofit2.Response

abstract class BaseRepo {
    /**
     * Set only when the server answers unsuccessfully; its headers prefix the messages built in
     * the catches below.
     */
    var lastResponse: Response<*>? = null

    /**
     * Shared across calls of any type T; a cached body of another type is skipped by the is T
     * check.
     */
    var cachedResponse: Response<*>? = null

    suspend inline fun <reified T> doDataProcess(
            callback: BaseDataCallback<T>?,
            serviceFun: suspend () -> Response<*>?,
            cacheAble: Boolean = false
    ) {
        // Without a callback there is no one to report to, so the service is not even called.
        if (callback == null) {
            return
        }
        try {
            //first look for cached data
            val cachedBody = cachedResponse?.body()
            if (cacheAble && cachedBody != null) {
                // T is reified, but generic arguments are erased, so a cached BaseResponseK<A>
                // also matches a request for BaseResponseK<B>.
                if (cachedBody is T) {
                    callback.onDataLoad(cachedBody)
                    return
                }
            }

            //then request with api on server
            serviceFun()?.apply response@{
                if (isSuccessful) {
                    body()?.apply {
                        // A non-cacheable call, or a BaseResponseK whose return_code is not "0",
                        // clears any earlier cache. For example, cacheAble = false always stores
                        // null here.
                        cachedResponse = if (cacheAble && (this !is BaseResponseK<*> || meta?.return_code == "0")) this@response else null
                        if (this is BaseResponseK<*>) {
                            if (meta?.return_code == "0") {
                                callback.onDataLoad(this as T)
                            } else {
                                val exception = BaseException()
                                exception.serverMessage = meta?.message
                                exception.messageText = meta?.message_text
                                // The BaseException catch below rewraps this, so the callback gets
                                // a new exception carrying only the combined serverMessage.
                                throw exception
                            }
                        } else {
                            callback.onDataLoad(this as T)
                        }
                    } ?: throw NullException()
                } else {
                    // assign server error message here
                    val errorString = errorBody()?.string()
                    // errorString may be null or non-JSON; Gson returns null for null input, and a
                    // parse error leaves errorData null.
                    val errorData: ErrorData? = runCatching { Gson().fromJson(errorString, ErrorData::class.java) }.getOrNull()
                    lastResponse = this@response

                    when {
                        this.code() == 401 -> {
                            throw AuthException().apply {
                                serverMessage = errorData?.message ?: "Not found"
                                messageText = "Bir hata oluştu"
                            }
                        }
                        else -> {
                            throw BaseException().apply {
                                serverMessage = errorData?.message ?: "Not found"
                                messageText = "Bir hata oluştu"
                            }
                        }
                    }
                }
            } ?: run {
                // serviceFun returning null reaches onFail through one of the catches below.
                throw NullException()
            }
        } catch (authException: AuthException) {
            callback.onFail(authException)
            authException.printStackTrace()
        } catch (pmEx: BaseException) {
            callback.onFail(BaseException().apply {
                // Example: headers "A: 1", message "x" and serverMessage "y" give "A: 1x\ny". With
                // no failed response yet, the prefix is the text "null".
                serverMessage = "${lastResponse?.headers()}${pmEx.message}\n${pmEx.serverMessage}"
            })
            pmEx.printStackTrace()
        } catch (ex: Exception) {
            callback.onFail(BaseException().apply {
                serverMessage = "${lastResponse?.headers()}${ex.message}\n"
            })
            ex.printStackTrace()
        }
    }

    companion object {
        const val TAG = "PlayerRepo"
    }
}
