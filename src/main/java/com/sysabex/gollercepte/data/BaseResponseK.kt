/*
 * Generic server envelope with an optional meta block and optional data; doDataProcess treats meta
 * return_code "0" as success.
 */
package com.sysabex.gollercepte.data

data class BaseResponseK<T>(val meta: Meta?, val data: T?) {


    val messageText: String
        get() = meta?.message_text.orEmpty()

    data class Meta(
            val return_code: String,
            val message: String,
            val message_text: String
    )
}
