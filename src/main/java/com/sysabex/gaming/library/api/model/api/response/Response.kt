package com.sysabex.gaming.library.api.model.api.response

/**
 * The default data is a bare Any cast to T, so reading it as T can fail at runtime.
 */
data class Response<T>(
    val meta: Meta = Meta(),
    @Suppress("UNCHECKED_CAST")
    val data: T? = Any() as T
)
