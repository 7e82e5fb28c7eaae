/*
 * Wraps an outcome as a non-null Success value or an Error exception.
 */
package com.sysabex.gaming.library.data.rest.response

sealed class Result<out T> {
    data class Success<out T : Any>(val response: T) : Result<T>()
    data class Error(val exception: java.lang.Exception) : Result<Nothing>()
}
