package com.sysabex.gaming.library.api.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * A returnCode of -1 means the response carried no code.
 */
data class Meta(
    val message: String = "",
    @SerializedName("return_code")
    val returnCode: Int = -1
)
