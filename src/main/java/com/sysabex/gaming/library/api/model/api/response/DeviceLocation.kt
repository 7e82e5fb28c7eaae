package com.sysabex.gaming.library.api.model.api.response

/**
 * A value of -1 means the field was not present.
 */
data class DeviceLocation(
    val partition: Int = -1,
    val node: Int = -1
)
