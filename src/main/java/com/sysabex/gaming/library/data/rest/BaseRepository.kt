/*
 * Turns suspending API calls into values instead of exceptions: safeApiResult wraps the outcome in
 * a Result, and safeApiCall reduces that to the response's data.
 */
package com.sysabex.gaming.library.data.rest

import com.sysabex.gaming.library.api.model.api.response.Response
import com.sysabex.gaming.library.data.rest.response.Result

open class BaseRepository {

    suspend fun <T> safeApiCall(call: suspend () -> Response<T>, errorMessage: String): T? {
        val result = safeApiResult(call, errorMessage)
        var data: T? = null
        when (result) {
            is Result.Success ->
                data = result.response.data
            is Result.Error -> {
            }
        }
        // Null means either that the call threw or that the response carried null data, and
        // callers cannot tell which.
        return data
    }

    // A received response is reported as a success; a thrown failure keeps its own message.
    suspend fun <T> safeApiResult(
        call: suspend () -> Response<T>,
        errorMessage: String
    ): Result<Response<T>> {
        return try {
            val response = call.invoke()
            Result.Success(response)

        } catch (e: Throwable) {
            Result.Error(Exception(e.message))
        }
    }
}
