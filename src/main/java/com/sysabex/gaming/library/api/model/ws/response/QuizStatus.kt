/*
 * Quiz lifecycle states, which Gson reads from the numeric strings "0", "1" and "2".
 */
package com.sysabex.gaming.library.api.model.ws.response

import com.google.gson.annotations.SerializedName

enum class QuizStatus {
    @SerializedName(value = "0")
    INITIAL,

    @SerializedName(value = "1")
    COMPLETED,

    @SerializedName(value = "2")
    CANCELED,
}
