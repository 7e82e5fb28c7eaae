package com.sysabex.gaming.library.api.model.api.response

/**
 * The default data is null when none is given.
 */
data class Response<T>(
    val meta: Meta = Meta(),
    val data: T? = null
)
