/*
 * Adds client identity and authentication headers to each request and stores the identity headers
 * the server returns. QuizPreferencesManager is the shared store for both directions: request
 * headers come from it before proceeding, and response headers are written back to it afterwards.
 */
package com.sysabex.gaming.library.common.util

import android.os.Build
import com.google.gson.Gson
import com.sysabex.gaming.library.data.UserAgent
import com.sysabex.gaming.library.manager.QuizPreferencesManager
import okhttp3.Interceptor
import okhttp3.Response

class SocketHeaderInterceptor(
    private val gson: Gson,
    private val quizPreferencesManager: QuizPreferencesManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()

        // The userAgent header is this object as JSON, with the library version fixed at 2.0.0.
        val userAgent = UserAgent(
                osVer = Build.VERSION.SDK_INT.toString(),
                libVer = "2.0.0",
                clientVer = quizPreferencesManager.currentApplicationVersionName
        )

        request.addHeader("userAgent", gson.toJson(userAgent))
        request.addHeader("Realm", quizPreferencesManager.getPlatformId().toString())
        quizPreferencesManager.deviceId?.let { request.addHeader("deviceId", it) }

        // Authentication-C wins: when stored, it is sent, Authentication-B is removed from the
        // request and the stored B is cleared; only without a stored C is B sent.
        quizPreferencesManager.authenticationC
                ?.let { request.addHeader("Authentication-C", it).removeHeader("Authentication-B") }
                ?.also { quizPreferencesManager.clearAuthenticationB() }
                ?: quizPreferencesManager.authenticationB?.let {
                    request.addHeader("Authentication-B", it)
                }

        val response = chain.proceed(request.build())

        // A new Authentication-C from the server logs in and is stored; an absent or empty one
        // still logs in when a non-empty C is already stored.
        response.header("Authentication-C").apply {
            if (isNullOrEmpty()) {
                quizPreferencesManager.authenticationC?.let {
                    if (it.isNotEmpty()) {
                        quizPreferencesManager.login()
                    }
                }
            } else {
                quizPreferencesManager.login()
                quizPreferencesManager.saveAuthenticationC(this)
            }
        }

        response.header("Msisdn-GAP")?.apply {
            quizPreferencesManager.saveMsisdnGap(this)
        }

        // Msisdn is saved even when the header is absent, passing null to the store.
        val msisdn = response.header("Msisdn")
        quizPreferencesManager.saveMsisdn(msisdn)

        return response
    }
}
