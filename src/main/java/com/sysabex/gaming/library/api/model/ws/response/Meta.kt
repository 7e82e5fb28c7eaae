/*
 * Return code and message, with returnCode read by Gson from the JSON key return_code.
 */
package com.sysabex.gaming.library.api.model.ws.response

import com.google.gson.annotations.SerializedName

data class Meta (
// Attributes --------------------------------------------------

    @SerializedName("return_code")
    val returnCode: Int,
    val message: String
    ){
}
