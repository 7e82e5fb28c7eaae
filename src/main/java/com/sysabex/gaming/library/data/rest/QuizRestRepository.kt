/*
 * Builds OkHttp requests for the quiz backend, runs them and turns each reply into a Result. Each
 * public call pairs a built request with a TypeToken for the response envelope and passes both to
 * makeRequest, which unwraps the data and maps failures to errors. Gson, the URLs, the HTTP client
 * and the error texts all come from QuizModule, so it must be set up before any call.
 */
package com.sysabex.gaming.library.data.rest

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.reflect.TypeToken
import com.sysabex.gaming.library.R
import com.sysabex.gaming.library.api.model.api.response.DeviceLocation
import com.sysabex.gaming.library.api.model.api.response.Meta
import com.sysabex.gaming.library.api.model.api.response.QuizPlatform
import com.sysabex.gaming.library.api.model.api.response.Response
import com.sysabex.gaming.library.common.exceptions.ExceptionType
import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gaming.library.data.rest.request.AdLiveRequest
import com.sysabex.gaming.library.data.rest.response.Result
import com.sysabex.gaming.library.di.QuizModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class QuizRestRepository {
    /**
     * The request is serialized with the shared Gson and sent as the body of a PUT, the only
     * non-GET request here.
     */
    private fun createAdLiveRequest(url: String, adLiveRequest: AdLiveRequest): Request {
        // The JSON is the request's platformId, msisdn (a string) and liveCount, in that order.
        val newRequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            QuizModule.gson.toJson(adLiveRequest)
        )

        return Request.Builder()
            .url(url)
            .addHeader("X-API-Key", "YOUR_API_KEY")
            .put(newRequestBody)
            .build()
    }

    /**
     * No method is set, so OkHttp builds a GET. Because addHeader appends rather than replaces, a
     * custom header with the same name as a default one is sent with both values.
     */
    private fun createRequest(url: String, customHeader: HashMap<String, String> = hashMapOf()): Request {
        val builder = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/json")
            .addHeader("Cache-Control", "no-cache")
            .addHeader("Connection", "keep-alive")
        customHeader.keys.forEach {
            builder.addHeader(it, customHeader[it].orEmpty())
        }
        return builder
            .build()
    }

    /**
     * Returns only the envelope's data. Malformed JSON or any other exception while parsing prints
     * the stack trace and gives null, the same result as an envelope whose data is null.
     */
    private fun <T> deserialize(
        responseString: String?,
        responseType: TypeToken<Response<T>>
    ): T? {
        var data: T?
        try {
            data = QuizModule.gson.fromJson<Response<T>>(responseString, responseType.type).data
        } catch (e: Exception) {
            e.printStackTrace()
            data = null
        }
        return data
    }
    /**
     * The anonymous TypeToken subclass keeps the full generic type Response<Meta> at runtime,
     * which Gson needs to build the nested data object.
     */
    suspend fun getAdLive(request: AdLiveRequest): Result<Meta> = makeRequest(
        createAdLiveRequest(
            QuizModule.environment.adLiveUrl,
            request
        ), object : TypeToken<Response<Meta>>() {})

    suspend fun getPlatformApplications(
        platformId: String,
        customHeader: HashMap<String, String>
    ): Result<QuizPlatform> = makeRequest(
        createRequest(
            "${QuizModule.environment.apiUrl}/v2/platform/$platformId",
            customHeader
        ), object : TypeToken<Response<QuizPlatform>>() {})

    suspend fun locate(deviceId: String): Result<DeviceLocation> = makeRequest(
        createRequest(
            "${QuizModule.environment.apiUrl}/locate/device/$deviceId"
        ), object : TypeToken<Response<DeviceLocation>>() {})
    /**
     * Runs on Dispatchers.IO because execute blocks until the reply arrives.
     */
    suspend fun <T> makeRequest(request: Request, responseType: TypeToken<Response<T>>): Result<T> = withContext(Dispatchers.IO) {
            val result: Result<T> = try {
                val response = FirebasePerfOkHttpClient.execute(QuizModule.okHttpClient.newCall(request))
                if (response.isSuccessful) {
                    val data = deserialize(response.body()?.string(), responseType)
                    // A 2xx reply whose data is null or unparsable still becomes an Error, holding
                    // an Exception with no message.
                    data?.let {
                        Result.Success(it)
                    } ?: Result.Error(Exception())
                } else if (response.code() == 401) {
                    Result.Error(QuizException(
                    QuizModule.getString(R.string.rest_auth_exception_title),
                    ExceptionType.UNAUTHORIZED, Exception(response.message())))
                } else {
                    Result.Error(Exception(QuizModule.getString(R.string.server_exception_message)))
                }
            } catch (e: Exception) {
                Result.Error(Exception(QuizModule.getString(R.string.connection_exception_message)))
            }
            result
    }

}
