/*
 * Single-method callback that signals only failure and carries no error detail.
 */
package com.sysabex.gollercepte.data

interface BaseResponseCallback {
    fun onFail()
}
