/*
 * Receives repository results: onDataLoad must be implemented, messages are ignored by default,
 * and failures are logged through Timber.
 */
package com.sysabex.gollercepte.data

import com.sysabex.gollercepte.exception.BaseException

import timber.log.Timber

interface BaseDataCallback<T> {
    fun onMessage(message: String?) {}
    fun onDataLoad(data: T)
    fun onFail(throwable: BaseException?) {
        Timber.e(throwable)
    }
}
